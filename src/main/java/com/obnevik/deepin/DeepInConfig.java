/*
 * Holds the parsed deepin.json as one record: per-tool settings keyed by item registry id, a
 * top-level haste requirement and tuning values. reload copies the bundled default into the config
 * directory when no file exists, parses it with Gson and replaces the static instance only after a
 * successful parse, so a bad file leaves the previous config in place.
 */
package com.obnevik.deepin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_7923;

/** The settings in deepin.json; tools are keyed by item id. */
public record DeepInConfig(Map<String, ToolConfig> tools, int hasteRequirement, Tuning tuning) {
    private static DeepInConfig instance;

    public record ToolConfig(Set<String> blocks, int efficiencyRequirement, int hasteRequirement, int hasteAmplifier, int hasteDuration) {}

    public record Tuning(int beaconScanRange, int renewSkipTicks, int graceDurationTicks, int searchCooldownTicks, String permissionNodePrefix) {}

    public static DeepInConfig instance() {
        return instance;
    }

    public ToolConfig toolForItem(class_1792 item) {
        // An item with no entry, or one not keyed by its full id such as
        // minecraft:diamond_pickaxe, gives null.
        return tools.get(class_7923.field_41178.method_10221(item).toString());
    }

    public ToolConfig firstToolConfig() {
        // Which entry is first follows the map's iteration order.
        return tools.isEmpty() ? null : tools.values().iterator().next();
    }

    /** Writes the default file if missing; an unreadable file keeps the previous config. */
    public static boolean reload() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("deepin.json");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                try (InputStream defaults = DeepInConfig.class.getResourceAsStream("/deepin.json")) {
                    Files.copy(defaults, file);
                }
            }
            DeepInConfig parsed = new Gson().fromJson(Files.readString(file), DeepInConfig.class);
            // Gson gives null for an empty file, which counts as unreadable.
            if (parsed == null) return false;
            instance = parsed;
            return true;
        } catch (IOException | JsonParseException e) {
            return false;
        }
    }
}
