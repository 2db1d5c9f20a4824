// Stand-in for AE2's StyleManager: loads a screen style JSON from the classpath, after the documents it "includes" (absolute paths).
package appeng.client.gui.style;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class StyleManager {
    public static ScreenStyle loadStyleDoc(String path) {
        return new ScreenStyle(load(path));
    }

    // Included documents come first; the including document's entries override theirs.
    private static JsonObject load(String path) {
        var in = StyleManager.class.getResourceAsStream(path);
        if (in == null) throw new IllegalArgumentException("Missing screen style " + path);
        JsonObject doc;
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            doc = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read screen style " + path, e);
        }
        var result = new JsonObject();
        if (doc.has("includes"))
            for (var include : doc.getAsJsonArray("includes")) {
                var base = load(include.getAsString());
                for (var e : base.entrySet()) merge(result, e.getKey(), e.getValue().deepCopy());
            }
        for (var e : doc.entrySet()) if (!e.getKey().equals("includes")) merge(result, e.getKey(), e.getValue());
        return result;
    }

    private static void merge(JsonObject into, String key, com.google.gson.JsonElement value) {
        if (value.isJsonObject() && into.has(key) && into.get(key).isJsonObject())
            for (var e : value.getAsJsonObject().entrySet()) into.getAsJsonObject(key).add(e.getKey(), e.getValue());
        else into.add(key, value);
    }
}
