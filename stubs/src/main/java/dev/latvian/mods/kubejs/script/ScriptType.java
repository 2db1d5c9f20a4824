// Stand-in for KubeJS's ScriptType: the script kind, with the console its messages go to.
package dev.latvian.mods.kubejs.script;

import java.util.ArrayList;
import java.util.List;

public enum ScriptType {
    STARTUP;

    public final Console console = new Console(name().toLowerCase());

    /** Prints each message and keeps it, so a run can read the log back. */
    public static final class Console {
        public final List<String> lines = new ArrayList<>();
        private final String prefix;

        Console(String prefix) { this.prefix = prefix; }

        public void info(String message) { log("INFO", message); }
        public void warn(String message) { log("WARN", message); }
        public void error(String message) { log("ERROR", message); }

        private void log(String level, String message) {
            lines.add(level + " " + message);
            System.out.println("[KubeJS " + prefix + "] " + level + " " + message);
        }
    }
}
