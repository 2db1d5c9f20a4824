// Stand-in for Minecraft's GuiGraphics: records texts, fills, blits, items with colour/tint and pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public class GuiGraphics {
    public record Draw(String kind, Object what, int x, int y, int w, int h, int color, Matrix4f pose) {}
    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private int tint = -1;
    public PoseStack m_280168_() { return pose; }
    /**
     * Only item and blit records read this tint, where Minecraft sets the shader colour.
     */
    public void m_280246_(float r, float g, float b, float a) { tint = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255); }
    /**
     * Empty, where Minecraft's flush draws the buffered batch.
     */
    public void m_280262_() {}
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { add("text", text, x, y, font.m_92895_(text), 9, color); return x + font.m_92895_(text); }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { add("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color); }
    public void m_280480_(ItemStack stack, int x, int y) { if (!stack.m_41619_()) add("item", stack, x, y, 16, 16, tint); }
    public void blit(ResourceLocation texture, int x, int y, int width, int height) { add("blit", texture, x, y, width, height, tint); }
    private void add(String kind, Object what, int x, int y, int w, int h, int color) { draws.add(new Draw(kind, what, x, y, w, h, color, new Matrix4f(pose.m_85850_().m_252922_()))); }
}
