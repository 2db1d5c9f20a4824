// Stand-in for KubeJS's EventGroup: a named JS global holding event handlers.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class EventGroup {
    /** Groups registered so far, bound as JS globals when the scripts run. */
    public static final List<EventGroup> REGISTERED = new ArrayList<>();

    public final String name;
    public final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) { this.name = name; }

    public static EventGroup of(String name) { return new EventGroup(name); }

    public EventHandler startup(String name, Supplier<Class<? extends EventJS>> eventType) {
        EventHandler handler = new EventHandler(this.name + "." + name, eventType);
        handlers.put(name, handler);
        return handler;
    }

    public void register() {
        if (!REGISTERED.contains(this)) REGISTERED.add(this);
    }
}
