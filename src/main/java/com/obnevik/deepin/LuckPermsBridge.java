/*
 * Resolves permission nodes through the LuckPerms API, turning an undefined answer, including no
 * LuckPerms or no loaded user, into the caller's fallback. The API is looked up on first use and
 * on each refreshApi, so a provider registered in between is only seen after a refresh.
 */
package com.obnevik.deepin;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.util.Tristate;
import net.minecraft.class_3222;

/** Asks LuckPerms for nodes; without it every node is undefined. */
final class LuckPermsBridge {
    private static LuckPerms api;
    private static boolean looked;

    private LuckPermsBridge() {}

    static boolean check(class_3222 player, String node, boolean fallback) {
        Tristate value = value(player, node);
        return value == Tristate.UNDEFINED ? fallback : value.asBoolean();
    }

    static boolean bypass(class_3222 player, String childNode, String parentNode) {
        // The child node decides; only when it is undefined does the parent, and with both
        // undefined the result is false.
        return check(player, childNode, check(player, parentNode, false));
    }

    static void refreshApi() {
        looked = true;
        try {
            api = LuckPermsProvider.get();
        } catch (IllegalStateException | LinkageError e) {
            // Not loaded, or not installed.
            api = null;
        }
    }

    private static Tristate value(class_3222 player, String node) {
        if (!looked) refreshApi();
        User user = api == null ? null : api.getUserManager().getUser(player.method_5667());
        return user == null ? Tristate.UNDEFINED : user.getCachedData().getPermissionData().checkPermission(node);
    }
}
