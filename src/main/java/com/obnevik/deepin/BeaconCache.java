/*
 * Keeps per-player state in static maps keyed by UUID: the last attacked block with its dimension,
 * a grace deadline, the next tick a search may run and the last belt grant, beside one tick
 * counter. Deadlines are absolute counter values, so they only pass while advanceTick runs each
 * tick. onPlayerJoin wipes all five maps for the player.
 */
package com.obnevik.deepin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2248;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/** Per-player belt state, forgotten on join, and the server tick. */
public final class BeaconCache {
    public static final Map<UUID, BeaconInfo> cachedPlayersBeacons = new HashMap<>();
    private static final Map<UUID, MiningTarget> miningTargets = new HashMap<>();
    private static final Map<UUID, Long> graceEnds = new HashMap<>();
    private static final Map<UUID, Long> nextSearches = new HashMap<>();
    /**
     * Each value is {amplifier, hasteRequirement}.
     */
    private static final Map<UUID, int[]> beltGrants = new HashMap<>();
    private static long tick;

    private BeaconCache() {}

    public record MiningTarget(String block, class_5321 dimension) {}

    public static void advanceTick() {
        tick++;
    }

    public static long currentTick() {
        return tick;
    }

    public static void onPlayerJoin(class_3222 player) {
        for (Map<UUID, ?> state : List.of(cachedPlayersBeacons, miningTargets, graceEnds, nextSearches, beltGrants)) {
            state.remove(player.method_5667());
        }
    }

    public static void recordMiningTarget(UUID player, class_2248 block, class_5321 dimension) {
        miningTargets.put(player, new MiningTarget(class_7923.field_41175.method_10221(block).toString(), dimension));
    }

    public static MiningTarget miningTarget(UUID player, class_5321 dimension) {
        MiningTarget target = miningTargets.get(player);
        // A target hit in another dimension counts as none.
        return target != null && target.dimension().equals(dimension) ? target : null;
    }

    public static void grantGrace(UUID player, int ticks) {
        // Granted at tick 100 for 40 ticks, isInGrace holds through tick 139.
        graceEnds.put(player, tick + ticks);
    }

    public static boolean isInGrace(UUID player) {
        // No entry means deadline 0, which the counter never lies below.
        return tick < graceEnds.getOrDefault(player, 0L);
    }

    public static void clearGrace(UUID player) {
        graceEnds.remove(player);
    }

    /**
     * The parameter shadows the field, so the caller's tick is compared.
     */
    public static boolean searchAllowed(UUID player, long tick) {
        return tick >= nextSearches.getOrDefault(player, 0L);
    }

    public static void markSearch(UUID player, long tick) {
        // Needs a loaded config; a reload only changes later deadlines.
        nextSearches.put(player, tick + DeepInConfig.instance().tuning().searchCooldownTicks());
    }

    public static void recordBeltGrant(UUID player, int amplifier, int hasteRequirement) {
        beltGrants.put(player, new int[] {amplifier, hasteRequirement});
    }

    public static int beltAmplifier(UUID player) {
        // -1 when no grant is recorded.
        return beltGrants.getOrDefault(player, new int[] {-1})[0];
    }

    public static int beltHasteRequirement(UUID player, int fallback) {
        // The fallback applies only when no grant is recorded.
        return beltGrants.getOrDefault(player, new int[] {0, fallback})[1];
    }

    public static void clearBeltGrant(UUID player) {
        beltGrants.remove(player);
    }
}
