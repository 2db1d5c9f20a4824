// Stand-in for Minecraft's OverlayTexture: packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0 (no hurt flash), v 10 (no white flash), packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
