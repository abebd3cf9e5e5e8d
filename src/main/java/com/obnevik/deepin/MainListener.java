/*
 * Decides on each tick, for each player in a server world, whether to grant, keep or strip a
 * tool-bound haste "belt" effect. A player passes through gates in order: use permission, a tool
 * config matched to the held item, an enchantment level, a mining target from BeaconCache whose
 * block the tool lists, and finally a beacon that provides the required haste and covers the
 * player. Passing every gate renews the haste. Failing any gate removes belt haste and may leave a
 * short grace haste. Per-player state is shared through BeaconCache, keyed by UUID: cached beacon,
 * grace window, search throttle and the amplifier and requirement recorded at grant time.
 */
package com.obnevik.deepin;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

public class MainListener {
    private MainListener() {}

    /**
     * A null world is ignored; otherwise every player returned for the world is evaluated, once
     * per level tick end.
     */
    public static void onLevelTickEnd(class_3218 world) {
        if (world == null) {
            return;
        }

        for (class_3222 player : world.method_18456()) {
            onPlayerTick(player);
        }
    }

    /**
     * BeaconCache is told about the player before the first evaluation, so the belt is settled on
     * join rather than at the next level tick end.
     */
    public static void onPlayerJoined(class_3222 player) {
        BeaconCache.onPlayerJoin(player);
        onPlayerTick(player);
    }

    public static void onPlayerTick(class_3222 player) {
        // Players not in a server level are skipped; the bound serverLevel supplies the registry
        // and dimension key used further down.
        if (player == null || !(player.method_51469() instanceof class_3218 serverLevel)) {
            return;
        }

        DeepInConfig config = DeepInConfig.instance();
        // Without a loaded config nothing changes, so existing belt haste is neither renewed nor
        // removed.
        if (config == null) {
            return;
        }

        if (!PermissionsBridge.useAllowed(player)) {
            // With a null tool config, hasBeltHaste can only use the amplifier recorded at grant
            // time.
            dropBeltIfAny(player, null, config);
            return;
        }

        class_1799 heldItem = player.method_31548().method_7391();
        DeepInConfig.ToolConfig toolConfig = config.toolForItem(heldItem.method_7909());

        if (toolConfig == null) {
            // An unrecognized item still counts when the player has the tool bypass; the first
            // tool config then supplies all requirements.
            if (!PermissionsBridge.bypassTool(player)) {
                dropBeltIfAny(player, null, config);
                return;
            }
            toolConfig = config.firstToolConfig();
            if (toolConfig == null) {
                dropBeltIfAny(player, null, config);
                return;
            }
        }

        if (!PermissionsBridge.bypassEnchants(player)) {
            // Skipped by the enchant bypass; for example, a requirement of 3 and a level of 2
            // drops the belt.
            int effLevel = getEfficiencyLevel(serverLevel, heldItem);
            if (effLevel < toolConfig.efficiencyRequirement()) {
                dropBeltIfAny(player, toolConfig, config);
                return;
            }
        }

        BeaconCache.MiningTarget miningTarget =
                BeaconCache.miningTarget(player.method_5667(), serverLevel.method_27983());
        // The target is looked up by UUID and current dimension, so a target stored for another
        // dimension does not count here.
        if (miningTarget == null || !toolConfig.blocks().contains(miningTarget.block())) {
            dropBeltIfAny(player, toolConfig, config);
            return;
        }

        if (beltConditionsMet(serverLevel, player, toolConfig, config)) {
            updatePlayerHaste(player, toolConfig, config);
        } else {
            dropBeltIfAny(player, toolConfig, config);
        }
    }

    /**
     * Removal only happens when the active haste matches the belt amplifier, so haste at a
     * different amplifier is left alone.
     */
    private static void dropBeltIfAny(class_3222 player, DeepInConfig.ToolConfig toolConfig, DeepInConfig config) {
        if (hasBeltHaste(player, toolConfig)) {
            removePlayerHaste(player, toolConfig, config);
        }
    }

    private static boolean beltConditionsMet(
            class_3218 serverLevel,
            class_3222 player,
            DeepInConfig.ToolConfig toolConfig,
            DeepInConfig config
    ) {
        // The beacon bypass skips both the cached beacon and the discovery path.
        if (PermissionsBridge.bypassBeacon(player)) {
            return true;
        }

        BeaconInfo cachedBeacon = BeaconCache.cachedPlayersBeacons.get(player.method_5667());
        // A cached beacon is reused only in its own dimension; otherwise a new one is searched
        // for.
        if (cachedBeacon == null || !cachedBeacon.dimension().equals(serverLevel.method_27983())) {
            cachedBeacon = discoverBeacon(serverLevel, player, toolConfig, config);
            if (cachedBeacon == null) {
                return false;
            }
        }

        // The cached beacon is re-verified every tick. A failing beacon stays cached until
        // removePlayerHaste clears it.
        return BeaconGeometryCache.providesRequiredHaste(serverLevel, cachedBeacon.pos(), toolConfig.hasteRequirement())
                && Validations.isPlayerOnBeaconArea(player, cachedBeacon.pos(), cachedBeacon.power());
    }

    private static BeaconInfo discoverBeacon(
            class_3218 serverLevel,
            class_3222 player,
            DeepInConfig.ToolConfig toolConfig,
            DeepInConfig config
    ) {
        // Searching only starts during grace or while the player already holds haste that meets
        // the requirement.
        if (!BeaconCache.isInGrace(player.method_5667()) && !Validations.playerHasHaste(player, toolConfig.hasteRequirement())) {
            return null;
        }

        long currentTick = BeaconCache.currentTick();
        // Failed searches are throttled per player through markSearch. A successful search returns
        // early and records no search time.
        if (!BeaconCache.searchAllowed(player.method_5667(), currentTick)) {
            return null;
        }

        // The first covering beacon that passes both the haste check and the area check is cached
        // and used.
        for (BeaconInfo beacon : BeaconDiscovery.findCovering(
                serverLevel,
                player.method_24515(),
                config.tuning().beaconScanRange()
        )) {
            if (BeaconGeometryCache.providesRequiredHaste(serverLevel, beacon.pos(), toolConfig.hasteRequirement())
                    && Validations.isPlayerOnBeaconArea(player, beacon.pos(), beacon.power())) {
                BeaconCache.cachedPlayersBeacons.put(player.method_5667(), beacon);
                return beacon;
            }
        }

        BeaconCache.markSearch(player.method_5667(), currentTick);
        return null;
    }

    private static int getEfficiencyLevel(class_3218 world, class_1799 itemStack) {
        // Resolves the enchantment entry through the world's registry, then reads its level on the
        // held stack; the result is compared with efficiencyRequirement.
        return class_1890.method_8225(world.method_30349().method_30530(class_7924.field_41265)
                .method_46747(class_1893.field_9131), itemStack);
    }

    /**
     * Example: if beltAmplifier returns -1 and the tool's amplifier is 1, haste at amplifier 1
     * counts. With a null tool the -1 is kept, so nothing counts.
     */
    private static boolean hasBeltHaste(class_3222 player, DeepInConfig.ToolConfig toolConfig) {
        class_1293 hasteEffect = player.method_6112(class_1294.field_5917);
        if (hasteEffect == null || hasteEffect.method_5584() <= 0) {
            return false;
        }

        // The amplifier recorded at grant time, else the tool config's, decides what counts as
        // belt haste. A negative value never matches.
        int requiredAmplifier = toolConfig != null && BeaconCache.beltAmplifier(player.method_5667()) < 0
                ? toolConfig.hasteAmplifier()
                : BeaconCache.beltAmplifier(player.method_5667());
        return requiredAmplifier >= 0 && hasteEffect.method_5578() == requiredAmplifier;
    }

    private static void updatePlayerHaste(class_3222 player, DeepInConfig.ToolConfig toolConfig, DeepInConfig config) {
        // A valid belt ends any grace window, so discovery goes back to requiring haste.
        BeaconCache.clearGrace(player.method_5667());

        class_1293 currentHaste = player.method_6112(class_1294.field_5917);
        // Skips reapplying while the same amplifier has more than renewSkipTicks left. For
        // example, with a setting of 40, 100 ticks remaining skips and 30 reapplies.
        if (currentHaste != null
                && currentHaste.method_5578() == toolConfig.hasteAmplifier()
                && currentHaste.method_5584() > config.tuning().renewSkipTicks()) {
            return;
        }

        class_1293 newHaste = new class_1293(
                class_1294.field_5917,
                toolConfig.hasteDuration(),
                toolConfig.hasteAmplifier(),
                false,
                true,
                false
        );
        player.method_6092(newHaste);
        // Recorded so that later hasBeltHaste and removePlayerHaste calls can tell belt haste
        // apart without a tool config.
        BeaconCache.recordBeltGrant(player.method_5667(), toolConfig.hasteAmplifier(), toolConfig.hasteRequirement());
    }

    private static void removePlayerHaste(
            class_3222 player,
            DeepInConfig.ToolConfig toolConfig,
            DeepInConfig config
    ) {
        // Without a tool config, the requirement stored at grant time is used, with the
        // config-wide value as its fallback.
        int hasteRequirement = toolConfig != null
                ? toolConfig.hasteRequirement()
                : BeaconCache.beltHasteRequirement(player.method_5667(), config.hasteRequirement());

        // Both values must be read before the effect and the cached beacon are cleared below,
        // since each one depends on that state.
        boolean hadQualifyingHaste = Validations.playerHasHaste(player, hasteRequirement);
        int grantedAmplifier = graceAmplifier(player);

        player.method_6016(class_1294.field_5917);
        BeaconCache.cachedPlayersBeacons.remove(player.method_5667());
        BeaconCache.clearBeltGrant(player.method_5667());

        // Grace haste is given only if the removed haste met the requirement. grantGrace lets
        // discoverBeacon search again during that window.
        if (hadQualifyingHaste) {
            int graceTicks = config.tuning().graceDurationTicks();
            BeaconCache.grantGrace(player.method_5667(), graceTicks);
            class_1293 grace = new class_1293(
                    class_1294.field_5917,
                    graceTicks,
                    grantedAmplifier,
                    false,
                    false,
                    true
            );
            player.method_6092(grace);
        }
    }

    /**
     * Returns 0 unless the cached beacon is in the player's dimension and a valid snapshot shows
     * haste in a slot. It returns 1 only at power 4 or more with haste in both slots; power 3 with
     * both slots gives 0.
     */
    private static int graceAmplifier(class_3222 player) {
        BeaconInfo cached = BeaconCache.cachedPlayersBeacons.get(player.method_5667());
        if (cached == null || !cached.dimension().equals(player.method_51469().method_27983())) {
            return 0;
        }

        if (!(player.method_51469() instanceof class_3218 serverLevel)) {
            return 0;
        }

        BeaconGeometryCache.Snapshot snapshot = BeaconGeometryCache.snapshot(serverLevel, cached.pos());
        if (snapshot == null || !snapshot.isValid() || !(snapshot.primaryIsHaste() || snapshot.secondaryIsHaste())) {
            return 0;
        }

        return snapshot.power() >= 4 && snapshot.primaryIsHaste() && snapshot.secondaryIsHaste() ? 1 : 0;
    }
}
