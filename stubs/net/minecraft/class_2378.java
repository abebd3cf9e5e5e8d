// Stand-in: Minecraft Registry.
package net.minecraft;

import java.util.*;

public class class_2378 {
    private final Map<Object, String> ids = new HashMap<>();

    public String method_10221(Object value) { return ids.get(value); }
    public class_6880 method_46747(class_5321 key) { return new class_6880(key); }
    /**
     * A duplicate overwrites here, while Minecraft throws.
     */
    public void register(String id, Object value) { ids.put(value, id); }
}
