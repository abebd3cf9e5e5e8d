/*
 * Wires the mod into the server: loads the config, advances BeaconCache's counter after every
 * server tick, passes each world's end of tick and each join to MainListener, and records the
 * block and dimension of every block attack. It also registers /deepin reload, gated by
 * PermissionsBridge.reloadAllowed, which re-reads the config, refreshes the permission API and
 * reports back.
 */
package com.obnevik.deepin;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/** The start: loads the config, registers the listeners and /deepin reload. */
public class DeepIn implements ModInitializer {
    @Override
    public void onInitialize() {
        // Runs before any listener is registered; if this first read fails,
        // DeepInConfig.instance() stays null.
        DeepInConfig.reload();
        ServerTickEvents.END_SERVER_TICK.register(server -> BeaconCache.advanceTick());
        ServerTickEvents.END_WORLD_TICK.register(MainListener::onLevelTickEnd);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> MainListener.onPlayerJoined(handler.method_32311()));
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            BeaconCache.recordMiningTarget(player.method_5667(), world.method_8320(pos).method_26204(), world.method_27983());
            // Returning PASS lets the attack go on unchanged.
            return class_1269.field_5811;
        });
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("deepin").then(class_2170.method_9247("reload")
                        .requires(PermissionsBridge::reloadAllowed).executes(context -> {
                            boolean reloaded = DeepInConfig.reload();
                            PermissionsBridge.refreshApi();
                            context.getSource().method_9226(() -> class_2561.method_43470(reloaded
                                    ? "Config reloaded." : "Config unreadable; the previous one stays."), true);
                            // 1 when the new file was taken, 0 when the old config stays.
                            return reloaded ? 1 : 0;
                        }))));
    }
}
