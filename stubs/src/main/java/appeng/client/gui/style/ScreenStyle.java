// Stand-in for AE2's ScreenStyle: a screen's size, background, widget positions and images, read from JSON.
package appeng.client.gui.style;
import appeng.client.*;
import com.google.gson.*;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.*;
public final class ScreenStyle {
    private final JsonObject json;
    ScreenStyle(JsonObject json) { this.json = json; }
    public int width() { return json.getAsJsonArray("size").get(0).getAsInt(); }
    public int height() { return json.getAsJsonArray("size").get(1).getAsInt(); }
    public Blitter getBackground() { return image(json.getAsJsonObject("background")); }
    public Blitter getImage(String id) { return image(json.getAsJsonObject("images").getAsJsonObject(id)); }
    private static Blitter image(JsonObject image) {
        var size = image.getAsJsonArray("size");
        return new Blitter(new ResourceLocation(image.get("texture").getAsString()), size.get(0).getAsInt(), size.get(1).getAsInt());
    }
    /**
     * An id absent from the widgets object gives a WidgetStyle over null, which fails only in
     * resolve; AE2's ScreenStyle throws here for a missing widget.
     */
    public WidgetStyle getWidget(String id) { return new WidgetStyle(json.getAsJsonObject("widgets").getAsJsonObject(id)); }
    public boolean hasWidget(String id) { return json.has("widgets") && json.getAsJsonObject("widgets").has(id); }
    public record WidgetStyle(JsonObject json) {
        private int get(String key) { return json.has(key) ? json.get(key).getAsInt() : 0; }
        public Point resolve(Rect2i b) {
            return new Point(json.has("right") ? b.m_110085_() + b.m_110090_() - get("right") - get("width") : b.m_110085_() + get("left"),
                    json.has("bottom") ? b.m_110086_() + b.m_110091_() - get("bottom") - get("height") : b.m_110086_() + get("top"));
        }
    }
}
