// Stand-in: Minecraft server with Fabric Loader; loads the mod and plays a scene at a haste beacon.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;

public class Main {
    public static final class_2338 BEACON = new class_2338(0, 64, 0), STONE = new class_2338(3, 64, 4);

    public static void main(String[] args) throws Exception {
        String entrypoint = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        class_3222 player = miner("minecraft:overworld", 5);
        System.out.println("mined: haste " + mine(player, player.method_51469()));
        player.x = 80;
        System.out.println("left the area: haste " + tick(player));
        dispatcher.execute("deepin reload", new class_2168(null));
    }

    public static class_3222 miner(String dimension, int efficiency) {
        class_3218 world = new class_3218(new class_5321(dimension));
        world.blockEntities.put(BEACON, new class_2580(Map.of("Levels", 4, "primary_effect", "minecraft:haste", "secondary_effect", "minecraft:haste")));
        world.setBlock(STONE, class_2246.field_10340);
        class_3222 player = new class_3222(world);
        player.x = player.z = 3.5;
        player.y = 65;
        player.selected = new class_1799(new class_1792("minecraft:diamond_pickaxe"), efficiency);
        player.method_6092(new class_1293(class_1294.field_5917, 1000, 1, true, true, true));
        return player;
    }

    public static String mine(class_3222 player, class_3218 attacked) {
        // JOIN fires on every call here; a server fires it once per connection.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, null);
        AttackBlockCallback.EVENT.invoker().interact(player, attacked, null, STONE, null);
        return tick(player);
    }

    public static String tick(class_3222 player) {
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(player.method_51469());
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(null);
        return Objects.toString(player.method_6112(class_1294.field_5917), "none");
    }
}
