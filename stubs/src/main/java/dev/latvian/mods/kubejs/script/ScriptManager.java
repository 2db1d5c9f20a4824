// Stand-in for KubeJS's ScriptManager: loads the plugins, runs the startup scripts with real Rhino, and binds the event groups as JS globals.
package dev.latvian.mods.kubejs.script;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public final class ScriptManager {
    private static Scriptable scope;

    private ScriptManager() {}

    /** The launcher's entry: plugins by class name register their groups, every .js under folder runs (sorted), then initStartup. */
    public static List<KubeJSPlugin> startup(List<String> pluginClasses, Path folder) throws IOException {
        var plugins = new ArrayList<KubeJSPlugin>();
        var loader = Thread.currentThread().getContextClassLoader();
        for (String name : pluginClasses) {
            try {
                plugins.add((KubeJSPlugin) Class.forName(name.trim(), true, loader).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("KubeJS plugin " + name, ex);
            }
        }
        plugins.forEach(KubeJSPlugin::registerEvents);
        scope = null;
        var scripts = new ArrayList<Path>();
        if (Files.isDirectory(folder)) try (var walk = Files.walk(folder)) {
            walk.filter(file -> file.toString().endsWith(".js") && Files.isRegularFile(file)).sorted().forEach(scripts::add);
        }
        Context cx = enter();
        try {
            for (Path file : scripts) {
                String name = folder.relativize(file).toString().replace('\\', '/');
                try {
                    cx.evaluateString(scope(cx), Files.readString(file), name, 1, null);
                    ScriptType.STARTUP.console.info("Loaded script " + name);
                } catch (RhinoException ex) {
                    ScriptType.STARTUP.console.error(name + "#" + ex.lineNumber() + ": " + ex.details());
                }
            }
        } finally {
            Context.exit();
        }
        plugins.forEach(KubeJSPlugin::initStartup);
        return plugins;
    }

    /** Null when no script runs on this thread. */
    public static dev.latvian.mods.rhino.Context getCurrentContext() {
        Context cx = Context.getCurrentContext();
        return cx == null ? null : new dev.latvian.mods.rhino.Context(cx);
    }

    /** ES6, interpreted so that script positions are known. */
    public static Context enter() {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1);
        return cx;
    }

    /** Standard objects, console and one global per registered group. */
    public static Scriptable scope(Context cx) {
        if (scope != null) return scope;
        ScriptableObject global = cx.initStandardObjects();
        ScriptableObject.putProperty(global, "console", Context.javaToJS(ScriptType.STARTUP.console, global));
        for (EventGroup group : EventGroup.REGISTERED) {
            var object = new NativeObject();
            for (var entry : group.handlers.entrySet()) {
                EventHandler handler = entry.getValue();
                ScriptableObject.putProperty(object, entry.getKey(), new BaseFunction() {
                    @Override
                    public Object call(Context c, Scriptable s, Scriptable self, Object[] args) {
                        if (args.length == 0 || !(args[0] instanceof Function listener))
                            throw Context.reportRuntimeError(handler.name + ": expected a function");
                        handler.listen(listener);
                        return Undefined.instance;
                    }
                });
            }
            ScriptableObject.putProperty(global, group.name, object);
        }
        return scope = global;
    }
}
