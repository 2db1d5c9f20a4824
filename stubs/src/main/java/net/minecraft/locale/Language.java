// Stand-in for Minecraft's Language: en_us strings from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

public final class Language {
    private static Map<String, String> strings;
    /**
     * Static and always English here; Minecraft goes through Language.getInstance(), which on the
     * client follows the chosen language.
     */
    public static synchronized String getOrDefault(String key) {
        if (strings == null) strings = load();
        return strings.getOrDefault(key, key);
    }
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                Path root = url.getProtocol().equals("jar") ? FileSystems.newFileSystem(url.toURI(), Map.of()).getPath("assets") : Path.of(url.toURI());
                try (var dirs = Files.list(root)) {
                    for (Path f : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::exists).toList())
                        JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return map;
    }
}
