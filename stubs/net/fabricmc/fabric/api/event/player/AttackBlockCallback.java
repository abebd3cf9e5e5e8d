// Stand-in: Fabric API AttackBlockCallback.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.*;

public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = new Event<>(AttackBlockCallback.class);

    /**
     * Fabric passes a PlayerEntity and a World here instead.
     */
    class_1269 interact(class_3222 player, class_3218 world, Object hand, class_2338 pos, Object direction);
}
