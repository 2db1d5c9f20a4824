// Stand-in for the magic mod's startup definition sources: rows added by startup scripts per kind, and the definition fingerprint.
package thaumcraft.api.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public final class StartupDefinitionSources {
    private static final Map<String, JsonArray> ROWS = new LinkedHashMap<>();
    private static final Map<String, Supplier<? extends JsonElement>> FINGERPRINT = new TreeMap<>();

    private StartupDefinitionSources() {}

    public static synchronized void registerScriptRows(String kind, JsonArray rows) {
        ROWS.computeIfAbsent(kind, k -> new JsonArray()).addAll(rows.deepCopy());
    }

    /** A copy of the rows registered for the kind, in registration order. */
    public static synchronized JsonArray rows(String kind) {
        JsonArray rows = ROWS.get(kind);
        return rows == null ? new JsonArray() : rows.deepCopy();
    }

    public static synchronized void includeInFingerprint(String id, Supplier<? extends JsonElement> part) {
        FINGERPRINT.put(id, part);
    }

    /** Every included part under its id, ids sorted, each read when asked. */
    public static synchronized JsonObject fingerprint() {
        var result = new JsonObject();
        FINGERPRINT.forEach((id, part) -> result.add(id, part.get()));
        return result;
    }
}
