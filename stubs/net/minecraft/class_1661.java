// Stand-in: Minecraft PlayerInventory.
package net.minecraft;

public interface class_1661 {
    class_1799 method_7391();
}
