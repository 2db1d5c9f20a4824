// Stand-in for Minecraft's GsonHelper: typed JSON member access that throws JsonSyntaxException naming the key.
package net.minecraft.util;

import com.google.gson.*;
import java.math.BigDecimal;

public final class GsonHelper {
    private static JsonElement member(JsonObject json, String key, String type) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        return json.get(key);
    }

    private static JsonSyntaxException wrong(String key, JsonElement e, String type) {
        return new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + e);
    }

    public static JsonObject m_13918_(JsonElement e, String key) {
        if (e.isJsonObject()) return e.getAsJsonObject();
        throw wrong(key, e, "JsonObject");
    }

    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = member(json, key, "string");
        if (e.isJsonPrimitive()) return e.getAsString();
        throw wrong(key, e, "string");
    }

    public static JsonArray m_13933_(JsonObject json, String key) {
        JsonElement e = member(json, key, "JsonArray");
        if (e.isJsonArray()) return e.getAsJsonArray();
        throw wrong(key, e, "JsonArray");
    }

    private static JsonElement number(JsonObject json, String key) {
        JsonElement e = member(json, key, "number");
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e;
        throw wrong(key, e, "number");
    }

    public static double m_144784_(JsonObject json, String key) { return number(json, key).getAsDouble(); }
    public static BigDecimal m_144796_(JsonObject json, String key) { return number(json, key).getAsBigDecimal(); }
    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? number(json, key).getAsInt() : fallback;
    }

    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        if (!json.has(key)) return fallback;
        JsonElement e = json.get(key);
        if (e.isJsonPrimitive()) return e.getAsBoolean();
        throw wrong(key, e, "boolean");
    }
}
