// Stand-in for KubeJS's ScriptType and its console (printed and kept).
package dev.latvian.mods.kubejs.script;

import java.util.*;

public enum ScriptType {
    /**
     * Only STARTUP here; KubeJS also defines SERVER and CLIENT.
     */
    STARTUP;
    public final Console console = new Console();

    public static final class Console {
        public final List<String> lines = new ArrayList<>();
        public void info(String message) { log("INFO " + message); }
        public void warn(String message) { log("WARN " + message); }
        public void error(String message) { log("ERROR " + message); }
        private void log(String line) {
            lines.add(line);
            System.out.println("[KubeJS startup] " + line);
        }
    }
}
