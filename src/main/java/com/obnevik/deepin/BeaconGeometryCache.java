/*
 * Reads a beacon block entity's NBT into a Snapshot of power, haste slots and validity, memoized
 * by dimension and position. The memo is dropped once BeaconCache's counter moves, so each beacon
 * is read at most once per tick however many scans ask, and changes show on the next tick.
 */
package com.obnevik.deepin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2580;
import net.minecraft.class_3218;

/** Reads beacons from their NBT, once per tick. */
public final class BeaconGeometryCache {
    private static final Map<List<Object>, Snapshot> snapshots = new HashMap<>();
    /**
     * -1 never equals the counter, so the first call starts a fresh memo.
     */
    private static long snapshotTick = -1;

    private BeaconGeometryCache() {}

    public record Snapshot(int power, boolean primaryIsHaste, boolean secondaryIsHaste, boolean isValid) {}

    public static Snapshot snapshot(class_3218 world, class_2338 pos) {
        if (snapshotTick != BeaconCache.currentTick()) {
            snapshots.clear();
            snapshotTick = BeaconCache.currentTick();
        }
        // computeIfAbsent stores nothing for a null result, so positions without a beacon are read
        // again on every call.
        return snapshots.computeIfAbsent(List.of(world.method_27983(), pos), key -> read(world, pos));
    }

    private static Snapshot read(class_3218 world, class_2338 pos) {
        if (!(world.method_8321(pos) instanceof class_2580 beacon)) return null;
        class_2487 nbt = beacon.method_38244(world.method_30349());
        int power = Validations.computeBeaconLevel(nbt);
        return new Snapshot(power, Validations.effectIs(nbt, "primary_effect", "minecraft:haste"),
                Validations.effectIs(nbt, "secondary_effect", "minecraft:haste"), power >= 1 && Validations.hasBeamAccess(world, pos));
    }

    public static boolean providesRequiredHaste(class_3218 world, class_2338 pos, int hasteRequirement) {
        Snapshot s = snapshot(world, pos);
        if (s == null || !s.isValid()) return false;
        // Haste II needs power 4 and haste in both slots; either slot gives Haste I.
        int level = s.power() >= 4 && s.primaryIsHaste() && s.secondaryIsHaste() ? 2 : s.primaryIsHaste() || s.secondaryIsHaste() ? 1 : 0;
        // Power 3 with haste in both slots gives level 1, failing a requirement of 2.
        return level >= hasteRequirement;
    }
}
