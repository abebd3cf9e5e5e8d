/*
 * Turns permission queries into nodes under a prefix and hands them to LuckPermsBridge with a
 * fallback result. The prefix comes from the config's tuning when it is set, else "deepin". Use
 * defaults to allowed, bypasses to denied for a null player, and reload to the player's
 * game-master permission.
 */
package com.obnevik.deepin;

import net.minecraft.class_12099;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class PermissionsBridge {
    private static final String DEFAULT_NODE_PREFIX = "deepin";

    private PermissionsBridge() {}

    public static boolean useAllowed(class_3222 player) {
        return check(player, node("use"), true);
    }

    public static boolean bypassTool(class_3222 player) {
        return bypass(player, node("bypass.tool"));
    }

    public static boolean bypassEnchants(class_3222 player) {
        return bypass(player, node("bypass.enchants"));
    }

    public static boolean bypassBeacon(class_3222 player) {
        return bypass(player, node("bypass.beacon"));
    }

    /**
     * A null source or one that is not a player, such as the console, is always allowed to reload.
     */
    public static boolean reloadAllowed(class_2168 source) {
        if (source == null) {
            return true;
        }
        if (source.method_44023() instanceof class_3222 player) {
            return reloadAllowed(player);
        }
        return true;
    }

    public static boolean reloadAllowed(class_3222 player) {
        return check(player, node("reload"), isGameMaster(player));
    }

    /**
     * For example, the default prefix and "bypass.tool" give "deepin.bypass.tool". A null or empty
     * configured prefix keeps the default.
     */
    private static String node(String suffix) {
        String prefix = DEFAULT_NODE_PREFIX;
        DeepInConfig config = DeepInConfig.instance();
        if (config != null) {
            String configured = config.tuning().permissionNodePrefix();
            if (configured != null && !configured.isEmpty()) {
                prefix = configured;
            }
        }
        return prefix + "." + suffix;
    }

    private static boolean check(class_3222 player, String node, boolean fallback) {
        if (player == null) {
            return fallback;
        }
        // The fallback is returned for a null player and is also passed on for LuckPermsBridge to
        // use.
        return LuckPermsBridge.check(player, node, fallback);
    }

    private static boolean bypass(class_3222 player, String childNode) {
        if (player == null) {
            return false;
        }
        // The parent node "prefix.bypass" is passed along with the specific child node.
        return LuckPermsBridge.bypass(player, childNode, node("bypass"));
    }

    private static boolean isGameMaster(class_3222 player) {
        return player.method_75004().hasPermission(class_12099.field_63210);
    }

    public static void refreshApi() {
        LuckPermsBridge.refreshApi();
    }
}
