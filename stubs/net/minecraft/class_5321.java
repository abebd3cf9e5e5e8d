// Stand-in: Minecraft RegistryKey.
package net.minecraft;

public record class_5321(String id) {}
