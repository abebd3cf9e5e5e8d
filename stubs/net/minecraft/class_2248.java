// Stand-in: Minecraft Block, with one state.
package net.minecraft;

public class class_2248 {
    final class_2680 state;

    public class_2248(String id, int opacity) { state = new class_2680(this, opacity); class_7923.field_41175.register(id, this); }
}
