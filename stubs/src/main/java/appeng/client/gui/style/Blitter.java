// Stand-in for AE2's Blitter: a texture region drawn at a position (recorded through GuiGraphics).
package appeng.client.gui.style;
import net.minecraft.client.gui.*;
import net.minecraft.resources.*;
public final class Blitter {
    private final ResourceLocation texture;
    private int x, y, width, height;
    public Blitter(ResourceLocation texture, int width, int height) { this.texture = texture; this.width = width; this.height = height; }
    public Blitter dest(int x, int y) { this.x = x; this.y = y; return this; }
    public Blitter dest(int x, int y, int width, int height) { this.width = width; this.height = height; return dest(x, y); }
    public void blit(GuiGraphics graphics) { graphics.blit(texture, x, y, width, height); }
}
