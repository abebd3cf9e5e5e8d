// Stand-in: Minecraft ServerPlayerEntity.
package net.minecraft;

import java.util.*;

public class class_3222 {
    private final UUID uuid = UUID.randomUUID();
    private final Map<class_6880, class_1293> effects = new HashMap<>();
    private final class_3218 world;
    public class_1799 selected;
    public double x, y, z;
    public boolean gameMaster;

    public class_3222(class_3218 world) {
        this.world = world;
        world.players.add(this);
    }

    public class_3218 method_51469() { return world; }
    public UUID method_5667() { return uuid; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_17681() { return 0.6F; }
    public float method_17682() { return 1.8F; }
    public class_1661 method_31548() { return () -> selected; }
    public class_12096 method_75004() { return permission -> gameMaster && permission == class_12099.field_63210; }
    public boolean method_6059(class_6880 effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880 effect) { return effects.get(effect); }
    /**
     * Always overwrites; Minecraft keeps an existing effect unless the new one has a higher
     * amplifier or, at equal amplifier, a longer duration.
     */
    public void method_6092(class_1293 instance) { effects.put(instance.effect(), instance); }
    public void method_6016(class_6880 effect) { effects.remove(effect); }
}
