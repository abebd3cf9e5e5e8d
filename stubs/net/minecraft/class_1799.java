// Stand-in: Minecraft ItemStack.
package net.minecraft;

import java.util.Map;

public record class_1799(class_1792 method_7909, Map<class_6880, Integer> enchantments) {
    /**
     * This int sets Efficiency, not the stack count.
     */
    public class_1799(class_1792 item, int efficiency) {
        this(item, Map.of(new class_6880(class_1893.field_9131), efficiency));
    }
}
