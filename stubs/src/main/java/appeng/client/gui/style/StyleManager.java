// Stand-in for AE2's StyleManager: loads a screen style JSON from the classpath.
package appeng.client.gui.style;
import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
public final class StyleManager {
    public static ScreenStyle loadStyleDoc(String path) {
        try (var reader = new InputStreamReader(StyleManager.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return new ScreenStyle(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | NullPointerException e) { throw new IllegalArgumentException("Cannot read screen style " + path, e); }
    }
}
