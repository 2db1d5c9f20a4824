// Stand-in for Minecraft's Rect2i: an integer rectangle.
package net.minecraft.client.renderer;

public class Rect2i {
    public final int x, y, width, height;

    public Rect2i(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public int m_110085_() { return x; }
    public int m_110086_() { return y; }
    public int m_110090_() { return width; }
    public int m_110091_() { return height; }
}
