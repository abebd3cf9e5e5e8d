// Stand-in: Minecraft StatusEffectInstance; it does not count down.
package net.minecraft;

public record class_1293(class_6880 effect, int method_5584, int method_5578, boolean ambient, boolean particles, boolean icon) {
    public String toString() { return "amplifier " + method_5578 + ", " + method_5584 + " ticks"; }
}
