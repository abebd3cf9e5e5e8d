// Stand-in: Minecraft NbtCompound.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public record class_2487(Map<String, Object> tags) {
    public boolean method_10545(String key) { return tags.containsKey(key); }
    /**
     * Numbers that aren't Integer give the fallback, while Minecraft converts them.
     */
    public int method_68083(String key, int fallback) { return tags.get(key) instanceof Integer value ? value : fallback; }
    public Optional<String> method_10558(String key) { return Optional.ofNullable(tags.get(key) instanceof String value ? value : null); }
}
