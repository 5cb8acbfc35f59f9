// Stand-in for NeoForge's bus EventBus: post calls the listeners of that event type, written for Market Board's stubs/: only what the project calls.
package net.neoforged.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(null, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, (Consumer<Event>) listener));
    }

    /**
     * A listener added without its type (a method reference) learns it here: the cast in its
     * lambda fails for other events, at the top of the trace (this method, or the lambda where its frames show).
     */
    @Override
    public <T extends Event> T post(T event) {
        for (Listener l : List.copyOf(listeners)) {
            if (l.type() != null && !l.type().isInstance(event)) continue;
            try {
                l.consumer().accept(event);
            } catch (ClassCastException e) {
                String top = e.getStackTrace().length == 0 ? "" : e.getStackTrace()[0].getClassName();
                if (l.type() != null || !(top.equals(EventBus.class.getName()) || top.equals(l.consumer().getClass().getName()))) throw e;
            }
        }
        return event;
    }
}
