// Stand-in: Fabric API Event.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Proxy;
import java.util.*;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Class<T> type) {
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = null;
            // Every listener runs, last result kept; Fabric's AttackBlockCallback stops at a
            // non-PASS result.
            for (T listener : listeners) result = method.invoke(listener, args);
            return result;
        }));
    }

    public final T invoker() { return invoker; }
    public void register(T listener) { listeners.add(listener); }
}
