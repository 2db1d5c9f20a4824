// Stand-in for Minecraft's Rect2i: an integer rectangle (x, y, width, height).
package net.minecraft.client.renderer;

public record Rect2i(int m_110085_, int m_110086_, int m_110090_, int m_110091_) {
}
