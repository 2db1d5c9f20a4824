// Stand-in for the magic mod's GUI helper: old-style blits passed to GuiGraphics.
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class LegacyGui {
    /**
     * Both overloads ignore u, v and the region and texture sizes, and pass only position and size
     * on.
     */
    public static void blit(GuiGraphics g, ResourceLocation texture, int x, int y, int u, int v, int width, int height, int texWidth, int texHeight) {
        g.blit(texture, x, y, width, height);
    }
    public static void blit(GuiGraphics g, ResourceLocation texture, int x, int y, int width, int height, int u, int v,
                            int regionWidth, int regionHeight, int texWidth, int texHeight) {
        g.blit(texture, x, y, width, height);
    }
}
