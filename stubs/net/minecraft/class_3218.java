// Stand-in: Minecraft ServerWorld.
package net.minecraft;

import java.util.*;

public class class_3218 {
    private final class_5321 key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    public final Map<class_2338, class_2580> blockEntities = new HashMap<>();
    final List<class_3222> players = new ArrayList<>();

    public class_3218(class_5321 key) { this.key = key; }
    public class_5321 method_27983() { return key; }
    public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2246.field_10124.state); }
    public class_2580 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    public class_5455 method_30349() { return registryKey -> new class_2378(); }
    /**
     * Fixed 384 in every dimension; Minecraft takes the height from the dimension type.
     */
    public int method_31605() { return 384; }
    public List<class_3222> method_18456() { return players; }
    public void setBlock(class_2338 pos, class_2248 block) { states.put(pos, block.state); }
}
