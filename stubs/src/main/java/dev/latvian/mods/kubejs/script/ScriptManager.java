// Stand-in for KubeJS's ScriptManager: loads plugins, runs startup scripts with Rhino (ES6), binds event groups.
package dev.latvian.mods.kubejs.script;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import org.mozilla.javascript.*;

public final class ScriptManager {
    private static Scriptable scope;

    public static List<KubeJSPlugin> startup(List<String> pluginClasses, Path folder) throws IOException {
        var plugins = new ArrayList<KubeJSPlugin>();
        try {
            for (String name : pluginClasses)
                plugins.add((KubeJSPlugin) Class.forName(name.trim(), true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("KubeJS plugin", ex);
        }
        plugins.forEach(KubeJSPlugin::registerEvents);
        EventGroup.REGISTERED.forEach(group -> group.handlers.values().forEach(EventHandler::clear));
        scope = null;
        var scripts = new ArrayList<Path>();
        if (Files.isDirectory(folder)) try (var walk = Files.walk(folder)) {
            // Scripts run here in sorted path order only; KubeJS also reads a priority header in
            // each file, which is ignored here.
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

    public static dev.latvian.mods.rhino.Context getCurrentContext() {
        Context cx = Context.getCurrentContext();
        return cx == null ? null : new dev.latvian.mods.rhino.Context(cx);
    }

    public static Context enter() {
        Context cx = Context.enter();
        // Plain Mozilla Rhino runs the scripts here, not the KubeJS fork of Rhino, so that fork's
        // additions for Java interop are absent.
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public static Scriptable scope(Context cx) {
        if (scope != null) return scope;
        ScriptableObject global = cx.initStandardObjects();
        ScriptableObject.putProperty(global, "console", Context.javaToJS(ScriptType.STARTUP.console, global));
        for (EventGroup group : EventGroup.REGISTERED) {
            var object = new NativeObject();
            group.handlers.forEach((name, handler) -> ScriptableObject.putProperty(object, name, new BaseFunction() {
                @Override public Object call(Context c, Scriptable s, Scriptable self, Object[] args) {
                    if (args.length == 0 || !(args[0] instanceof Function listener)) throw Context.reportRuntimeError(handler.name + ": expected a function");
                    handler.listen(listener);
                    return Undefined.instance;
                }
            }));
            ScriptableObject.putProperty(global, group.name, object);
        }
        return scope = global;
    }
}
