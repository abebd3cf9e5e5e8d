// Stand-in: Minecraft DefaultPermissions.
package net.minecraft;

public class class_12099 {
    public static final Object field_63210 = "gamemasters";
}
