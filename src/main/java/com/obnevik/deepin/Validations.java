/*
 * Holds static checks used by the beacon logic: reading a beacon level from NBT, testing the beam
 * column, comparing an effect id in a tag, and testing whether a block position or a player's
 * bounding box lies in a beacon's range. Range grows by 10 per level from 10, capped at 50. The
 * area is a square column reaching without limit above the beacon and only range blocks below it.
 */
package com.obnevik.deepin;

import java.util.Optional;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class Validations {
    private static final String TAG_LEVELS = "Levels";

    public static int computeBeaconLevel(class_2487 nbt) {
        // Negative stored levels are clamped to 0.
        return Math.max(0, nbt.method_68083(TAG_LEVELS, 0));
    }

    /**
     * Scans each block from just above the beacon up to the world's top block. It fails on the
     * first state whose method_26193 value is at least 15, unless that block is
     * class_2246.field_9987.
     */
    public static boolean hasBeamAccess(class_3218 world, class_2338 beaconPos) {
        int topBlockY = world.method_31605() - 1;
        for (int y = beaconPos.method_10264() + 1; y <= topBlockY; y++) {
            class_2338 currentPos = new class_2338(beaconPos.method_10263(), y, beaconPos.method_10260());
            class_2680 blockState = world.method_8320(currentPos);
            if (blockState.method_26193() >= 15 && blockState.method_26204() != class_2246.field_9987) {
                return false;
            }
        }
        return true;
    }

    static boolean effectIs(class_2487 tag, String key, String expectedId) {
        // A missing key or a differing string gives false; the match is exact.
        if (!tag.method_10545(key)) return false;

        Optional<String> value = tag.method_10558(key);

        return value.isPresent() && expectedId.equals(value.get());
    }

    public static boolean isPlayerOnBeaconArea(class_3222 player, class_2338 beaconPos, int beaconLevel) {
        if (player == null || beaconPos == null) return false;

        // Fast path on the player's block position; the bounding box test below catches players
        // overlapping the area edge.
        if (isPosOnBeaconArea(player.method_24515(), beaconPos, beaconLevel)) {
            return true;
        }

        float playerWidth = player.method_17681();
        float playerHeight = player.method_17682();
        double playerMinX = player.method_23317() - (playerWidth / 2.0);
        double playerMaxX = player.method_23317() + (playerWidth / 2.0);
        double playerMinY = player.method_23318();
        double playerMaxY = player.method_23318() + playerHeight;
        double playerMinZ = player.method_23321() - (playerWidth / 2.0);
        double playerMaxZ = player.method_23321() + (playerWidth / 2.0);

        double range = getBeaconRange(beaconLevel);
        double beaconMinX = beaconPos.method_10263() - range;
        // The +1.0 includes the far edge block. At level 2 (range 30) and beacon x=100, the area
        // spans x from 70 to 131.
        double beaconMaxX = beaconPos.method_10263() + range + 1.0;
        double beaconMinZ = beaconPos.method_10260() - range;
        double beaconMaxZ = beaconPos.method_10260() + range + 1.0;

        // The comparisons are strict, so a box that only touches an edge does not intersect.
        boolean horizontalIntersection = !(playerMaxX <= beaconMinX) && !(playerMinX >= beaconMaxX)
                && !(playerMaxZ <= beaconMinZ) && !(playerMinZ >= beaconMaxZ);

        if (!horizontalIntersection) {
            return false;
        }

        // Any height at or above the beacon's Y counts; below it, the box top must rise above
        // beaconY minus range.
        if (playerMinY >= beaconPos.method_10264()) {
            return true;
        }

        double beaconMinY = beaconPos.method_10264() - range;
        return playerMaxY > beaconMinY;
    }

    public static boolean isPosOnBeaconArea(class_2338 pos, class_2338 beaconPos, int beaconLevel) {
        if (pos == null || beaconPos == null) return false;

        int range = getBeaconRange(beaconLevel);

        int dx = Math.abs(pos.method_10263() - beaconPos.method_10263());
        int dz = Math.abs(pos.method_10260() - beaconPos.method_10260());

        // Example at level 1 (range 20): dx 20 is inside and dx 21 is outside. Height above is
        // unlimited, and below the beacon it is limited to 20.
        if (dx > range || dz > range) {
            return false;
        }

        int dy = pos.method_10264() - beaconPos.method_10264();
        if (dy >= 0) {
            return true;
        }
        return Math.abs(dy) <= range;
    }

    public static int getBeaconRange(int beaconLevel) {
        // Levels 0, 1 and 4 give 10, 20 and 50, and anything above 4 stays at 50. Level -1 gives
        // 0.
        return Math.min(beaconLevel * 10 + 10, 50);
    }

    public static boolean playerHasHaste(class_3222 player, int hasteRequirement) {
        // A requirement of 0 or less passes without looking at any effect.
        if (hasteRequirement <= 0) {
            return true;
        }
        if (!player.method_6059(class_1294.field_5917)) {
            return false;
        }

        class_1293 hasteEffect = player.method_6112(class_1294.field_5917);
        // The requirement is one above the amplifier, so a requirement of 2 needs amplifier 1 or
        // more. Time remaining must also be positive.
        if (hasteEffect == null || hasteEffect.method_5578() < hasteRequirement - 1) {
            return false;
        }
        return hasteEffect.method_5584() > 0;
    }
}
