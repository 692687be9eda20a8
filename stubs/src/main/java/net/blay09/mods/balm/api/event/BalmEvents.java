// Stand-in for Balm's BalmEvents: handlers by event class; firing calls those of the event's class.
package net.blay09.mods.balm.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class BalmEvents {
    private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> void onEvent(Class<T> eventClass, Consumer<T> handler) {
        handlers.computeIfAbsent(eventClass, c -> new ArrayList<>()).add((Consumer<Object>) handler);
    }

    public <T> void fireEvent(T event) {
        for (Consumer<Object> handler : List.copyOf(handlers.getOrDefault(event.getClass(), List.of()))) {
            handler.accept(event);
        }
    }
}
