// Stand-in: Minecraft Registries.
package net.minecraft;

public class class_7923 {
    public static final class_2378 field_41175 = new class_2378(), field_41178 = new class_2378();
}
