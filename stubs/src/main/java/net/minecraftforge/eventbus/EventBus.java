// Stand-in for Forge's event bus: listeners by event type and priority; stops at a canceled event.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> action) {}

    private final List<Listener> listeners = new ArrayList<>();
    @Override public <T extends Event> void addListener(Consumer<T> listener) { addListener(EventPriority.NORMAL, listener); }
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        var type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        add(type, priority, event -> listener.accept((T) event));
    }

    @Override
    public void register(Object target) {
        for (var method : ((Class<?>) target).getMethods()) {
            var subscribe = method.getAnnotation(SubscribeEvent.class);
            // Only static methods of a class are registered here; Forge also takes an object and
            // registers its instance methods.
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) add(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private void add(Class<?> type, EventPriority priority, Consumer<Event> action) {
        listeners.add(new Listener(type, priority, action));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (var listener : List.copyOf(listeners)) {
            // Stops at cancellation, whereas Forge still calls listeners that receive canceled
            // events.
            if (event.isCanceled()) break;
            if (listener.type.isInstance(event)) listener.action.accept(event);
        }
        return event.isCanceled();
    }
}
