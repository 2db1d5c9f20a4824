// Stand-in for the magic mod's startup definition rows per kind and the definition fingerprint.
package thaumcraft.api.data;

import com.google.gson.*;
import java.util.*;
import java.util.function.Supplier;

public final class StartupDefinitionSources {
    private static final Map<String, JsonArray> ROWS = new HashMap<>();
    private static final Map<String, Supplier<? extends JsonElement>> PARTS = new TreeMap<>();

    public static synchronized void registerScriptRows(String kind, JsonArray rows) { ROWS.computeIfAbsent(kind, k -> new JsonArray()).addAll(rows.deepCopy()); }
    public static synchronized JsonArray rows(String kind) { return ROWS.getOrDefault(kind, new JsonArray()).deepCopy(); }
    public static synchronized void includeInFingerprint(String id, Supplier<? extends JsonElement> part) { PARTS.put(id, part); }
    public static synchronized JsonObject fingerprint() {
        var result = new JsonObject();
        PARTS.forEach((id, part) -> result.add(id, part.get()));
        return result;
    }
}
