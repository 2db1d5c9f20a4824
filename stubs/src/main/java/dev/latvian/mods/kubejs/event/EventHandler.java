// Stand-in for KubeJS's EventHandler: script listeners of one event, called on post.
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.script.*;
import java.util.*;
import org.mozilla.javascript.*;

public final class EventHandler {
    public final String name;
    private final List<Function> listeners = new ArrayList<>();

    EventHandler(String name) { this.name = name; }
    public void listen(Function listener) { listeners.add(listener); }
    public void clear() { listeners.clear(); }
    public boolean hasListeners() { return !listeners.isEmpty(); }
    /**
     * Nothing is returned here, so a cancel or result from a listener never reaches the caller,
     * unlike KubeJS.
     */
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
