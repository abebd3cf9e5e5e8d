// Stand-in: Minecraft Blocks.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("minecraft:air", 0);
    public static final class_2248 field_10340 = new class_2248("minecraft:stone", 15);
    public static final class_2248 field_9987 = new class_2248("minecraft:bedrock", 15);
}
