/*
 * Scans every position in a cube of side 2·range+1 around center, reads each through
 * BeaconGeometryCache's per-tick snapshots, and returns one BeaconInfo, tagged with the world's
 * dimension, for every valid beacon whose area covers center.
 */
package com.obnevik.deepin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** Finds the valid beacons near a position whose area covers it. */
public final class BeaconDiscovery {
    private BeaconDiscovery() {}

    public static List<BeaconInfo> findCovering(class_3218 world, class_2338 center, int range) {
        List<BeaconInfo> found = new ArrayList<>();
        // Range 2 visits 5×5×5 = 125 positions; a negative range visits none and returns an empty
        // list.
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    class_2338 pos = new class_2338(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    BeaconGeometryCache.Snapshot s = BeaconGeometryCache.snapshot(world, pos);
                    if (s != null && s.isValid() && Validations.isPosOnBeaconArea(center, pos, s.power())) {
                        found.add(new BeaconInfo(pos, s.power(), world.method_27983()));
                    }
                }
            }
        }
        return found;
    }
}
