// Stand-in: Fabric API ServerTickEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(EndTick.class);
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(EndWorldTick.class);

    public interface EndTick { void onEndTick(Object server); }
    public interface EndWorldTick { void onEndTick(class_3218 world); }
}
