// Stand-in for KubeJS's EventGroup: a named JS global of event handlers.
package dev.latvian.mods.kubejs.event;

import java.util.*;
import java.util.function.Supplier;

public final class EventGroup {
    public static final List<EventGroup> REGISTERED = new ArrayList<>();
    public final String name;
    public final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) { this.name = name; }
    public static EventGroup of(String name) { return new EventGroup(name); }
    /**
     * The eventType supplier is ignored here, though KubeJS keeps it on the handler.
     */
    public EventHandler startup(String name, Supplier<Class<? extends EventJS>> eventType) {
        var handler = new EventHandler(this.name + "." + name);
        handlers.put(name, handler);
        return handler;
    }
    public void register() { if (!REGISTERED.contains(this)) REGISTERED.add(this); }
}
