// Stand-in for AE2's ScreenStyle: a screen's size, background, widget positions and images, read from JSON.
package appeng.client.gui.style;

import appeng.client.Point;

import com.google.gson.JsonObject;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;

public final class ScreenStyle {
    private final JsonObject json;

    ScreenStyle(JsonObject json) {
        this.json = json;
    }

    public int width() {
        return json.getAsJsonArray("size").get(0).getAsInt();
    }

    public int height() {
        return json.getAsJsonArray("size").get(1).getAsInt();
    }

    public Blitter getBackground() {
        return json.has("background") ? image(json.getAsJsonObject("background")) : null;
    }

    public Blitter getImage(String id) {
        var images = json.getAsJsonObject("images");
        if (images == null || !images.has(id)) throw new IllegalArgumentException("Screen style has no image " + id);
        return image(images.getAsJsonObject(id));
    }

    private static Blitter image(JsonObject image) {
        var size = image.getAsJsonArray("size");
        return new Blitter(new ResourceLocation(image.get("texture").getAsString()), size.get(0).getAsInt(),
                size.get(1).getAsInt());
    }

    public WidgetStyle getWidget(String id) {
        var widgets = json.getAsJsonObject("widgets");
        if (widgets == null || !widgets.has(id)) throw new IllegalArgumentException("Screen style has no widget " + id);
        return new WidgetStyle(widgets.getAsJsonObject(id));
    }

    public boolean hasWidget(String id) {
        return json.has("widgets") && json.getAsJsonObject("widgets").has(id);
    }

    // A widget's position: left or right and top or bottom, relative to the screen's bounds.
    public record WidgetStyle(JsonObject json) {
        private int get(String key) {
            return json.has(key) ? json.get(key).getAsInt() : 0;
        }

        public Point resolve(Rect2i bounds) {
            int x = json.has("right") ? bounds.m_110085_() + bounds.m_110090_() - get("right") - get("width")
                    : bounds.m_110085_() + get("left");
            int y = json.has("bottom") ? bounds.m_110086_() + bounds.m_110091_() - get("bottom") - get("height")
                    : bounds.m_110086_() + get("top");
            return new Point(x, y);
        }
    }
}
