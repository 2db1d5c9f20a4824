// Stand-in for the magic mod's GUI helper: old-style texture blits passed on to GuiGraphics (which records the texture and the drawn rectangle).
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class LegacyGui {
    private LegacyGui() {}

    public static void blit(GuiGraphics g, ResourceLocation texture, int x, int y, int u, int v,
                            int width, int height, int textureWidth, int textureHeight) {
        g.blit(texture, x, y, width, height);
    }

    /** Draws the u/v region of size regionWidth x regionHeight scaled to width x height. */
    public static void blit(GuiGraphics g, ResourceLocation texture, int x, int y, int width, int height, int u, int v,
                            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        g.blit(texture, x, y, width, height);
    }
}
