// Stand-in: Minecraft PermissionPredicate.
package net.minecraft;

public interface class_12096 {
    boolean hasPermission(Object permission);
}
