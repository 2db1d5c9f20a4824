// Stand-in for KubeJS's EventHandler: keeps the script functions listening to one event and calls them on post.
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;

public final class EventHandler {
    public final String name;
    public final Supplier<Class<? extends EventJS>> eventType;
    private final List<Function> listeners = new ArrayList<>();

    EventHandler(String name, Supplier<Class<? extends EventJS>> eventType) {
        this.name = name;
        this.eventType = eventType;
    }

    public void listen(Function listener) { listeners.add(listener); }

    public boolean hasListeners() { return !listeners.isEmpty(); }

    /** Calls every listener in order; a throwing listener is logged and the rest still run. */
    public void post(ScriptType type, EventJS event) {
        Context cx = ScriptManager.enter();
        try {
            var scope = ScriptManager.scope(cx);
            for (Function listener : listeners) {
                try {
                    listener.call(cx, scope, scope, new Object[]{Context.javaToJS(event, scope)});
                } catch (RhinoException ex) {
                    type.console.error(name + ": " + ex.details() + " (" + ex.sourceName() + "#" + ex.lineNumber() + ")");
                }
            }
        } finally {
            Context.exit();
        }
    }
}
