// Stand-in for Minecraft's Language: en_us translations read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key, String fallback) { return strings.getOrDefault(key, fallback); }

    private void load() {
        try {
            var roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (var dirs = Files.list(Path.of(root.toURI()))) {
                        for (Path dir : (Iterable<Path>) dirs::iterator) {
                            Path file = dir.resolve("lang/en_us.json");
                            if (Files.exists(file)) try (InputStream in = Files.newInputStream(file)) { read(in); }
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    var file = jar.getJarFile();
                    for (var e : (Iterable<java.util.jar.JarEntry>) file.stream()::iterator)
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                            try (InputStream in = file.getInputStream(e)) { read(in); }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    private void read(InputStream in) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
    }
}
