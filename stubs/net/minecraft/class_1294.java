// Stand-in: Minecraft StatusEffects.
package net.minecraft;

public class class_1294 {
    public static final class_6880 field_5917 = new class_6880(new class_5321("minecraft:haste"));
}
