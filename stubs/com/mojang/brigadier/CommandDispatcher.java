// Stand-in: Brigadier CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            // Unknown or refused words throw IllegalArgumentException; Brigadier throws
            // CommandSyntaxException.
            node = node.children.stream().filter(child -> child.literal.equals(word) && child.requirement.test(source)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(input));
        }
        return node.command.run(new CommandContext<>(source));
    }
}
