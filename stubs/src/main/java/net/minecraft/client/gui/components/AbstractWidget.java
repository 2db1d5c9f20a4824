// Stand-in for Minecraft's AbstractWidget: a positioned, clickable, drawable GUI element.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93624_ = true, f_93623_ = true;
    private int x, y;
    private final int width, height;
    private final Component message;
    public Tooltip tooltip;
    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return width; }
    public int m_93694_() { return height; }
    public void m_264152_(int x, int y) { this.x = x; this.y = y; }
    public Component m_6035_() { return message; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    /**
     * Computes no hover state and shows no tooltip, unlike Minecraft's render.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { if (f_93624_) m_87963_(graphics, mouseX, mouseY, partialTick); }
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    /**
     * Same bounds and button test as Minecraft, but no click sound is played.
     */
    public boolean m_6375_(double mx, double my, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        m_5716_(mx, my);
        return true;
    }
    public void m_5716_(double mouseX, double mouseY) {}
}
