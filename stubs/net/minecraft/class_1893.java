// Stand-in: Minecraft Enchantments.
package net.minecraft;

public class class_1893 {
    public static final class_5321 field_9131 = new class_5321("minecraft:efficiency");
}
