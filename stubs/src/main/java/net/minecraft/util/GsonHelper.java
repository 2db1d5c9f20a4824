// Stand-in for Minecraft's GsonHelper: typed JSON members; errors name the key.
package net.minecraft.util;

import com.google.gson.*;
import java.math.BigDecimal;
import java.util.function.Predicate;

public final class GsonHelper {
    private static JsonElement get(JsonObject json, String key, String type, Predicate<JsonElement> ok) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        // The message shows the bad value itself, where Minecraft's names its JSON kind.
        if (!ok.test(json.get(key))) throw new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + json.get(key));
        return json.get(key);
    }
    private static JsonElement number(JsonObject json, String key) { return get(json, key, "number", e -> e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()); }
    public static String m_13906_(JsonObject json, String key) { return get(json, key, "string", JsonElement::isJsonPrimitive).getAsString(); }
    public static JsonArray m_13933_(JsonObject json, String key) { return get(json, key, "JsonArray", JsonElement::isJsonArray).getAsJsonArray(); }
    public static double m_144784_(JsonObject json, String key) { return number(json, key).getAsDouble(); }
    public static BigDecimal m_144796_(JsonObject json, String key) { return number(json, key).getAsBigDecimal(); }
    public static int m_13824_(JsonObject json, String key, int fallback) { return json.has(key) ? number(json, key).getAsInt() : fallback; }
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) { return json.has(key) ? get(json, key, "boolean", JsonElement::isJsonPrimitive).getAsBoolean() : fallback; }
}
