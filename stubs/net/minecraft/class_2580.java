// Stand-in: Minecraft BeaconBlockEntity.
package net.minecraft;

import java.util.Map;

public record class_2580(Map<String, Object> nbt) {
    public class_2487 method_38244(class_5455 registries) { return new class_2487(nbt); }
}
