/*
 * Exposes a KubeJS startup event through which scripts define storage cell tiers. initStartup does
 * nothing when no script listens. Otherwise it posts one fresh Tiers event, in which each create
 * call validates and registers a row. It then replaces the cell tier script problem list with the
 * problems that event collected, so a run without errors leaves that list empty.
 */
package garletix.compat.kubejs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.rhino.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import garletix.storage.CellTier;

import thaumcraft.api.data.PackDataProblems;
import thaumcraft.api.data.StartupDefinitionSources;

public class ThaumicEnergisticsKubeJSPlugin extends KubeJSPlugin {
    private static final EventGroup GROUP = EventGroup.of("EnergisticsEvents");
    private static final EventHandler TIERS =
            GROUP.startup("cellTiers", () -> Tiers.class);

    @Override public void registerEvents() {
        GROUP.register();
    }

    @Override public void initStartup() {
        if (!TIERS.hasListeners()) return;

        Tiers event = new Tiers();
        TIERS.post(ScriptType.STARTUP, event);

        PackDataProblems.replace(
                "thaumicenergistics/cell_tier_scripts", event.problems);
    }

    public static final class Tiers extends EventJS {
        /**
         * Ids accepted during this event. Each event instance starts empty, so duplicates are only
         * caught within one startup run.
         */
        private final Set<String> ids = new HashSet<>();
        private final List<String> problems = new ArrayList<>();

        /** Registers one cell tier row; invalid or duplicate rows are
         * recorded as problems and logged instead of thrown. */
        public void create(
                String id, long capacity, int types, double idle,
                boolean creative) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("capacity", capacity);
            row.addProperty("types", types);
            row.addProperty("idle", idle);
            row.addProperty("creative", creative);

            try {
                CellTier tier = CellTier.decode(row);
                // Duplicates are checked on the decoded id after validation, so a repeated id is
                // rejected while the first row with that id stays registered.
                if (ids.contains(tier.id()))
                    throw new IllegalArgumentException(
                            "id: duplicate cell tier");
                JsonArray entry = new JsonArray();
                entry.add(row);
                StartupDefinitionSources.registerScriptRows(
                        "cell_tiers", entry);
                // The id is recorded only after registration succeeds, so a row that fails never
                // blocks a later row with the same id.
                ids.add(tier.id());
            } catch (RuntimeException ex) {
                // One-element array that getSourcePositionFromStack fills with the script line.
                int[] line = new int[1];
                Context context = ScriptManager.getCurrentContext();
                String file = context == null
                        ? null
                        : Context.getSourcePositionFromStack(
                                context, line);
                // Messages start with the script file, a hash sign and the line, or with
                // startup_scripts when there is no script context, followed by the id and the
                // exception text, for example startup_scripts id=basic: id: duplicate cell tier.
                String message =
                        (file == null ? "startup_scripts" : file + "#" + line[0])
                                + " id=" + id
                                + ": " + ex.getMessage();
                problems.add(message);
                ScriptType.STARTUP.console.warn(message);
            }
        }

    }
}
