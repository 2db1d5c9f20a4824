// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, slot items drawn, slots clickable.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_;
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; }
    public T m_6262_() { return f_97732_; }
    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }
    public int getXSize() { return f_97726_; }
    public int getYSize() { return f_97727_; }
    protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);
    /**
     * Draws only the title; Minecraft's renderLabels also draws the player inventory label.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) { g.m_280056_(f_96547_, f_96539_.getString(), 8, 6, 0x404040, false); }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        var pose = g.m_280168_();
        pose.m_85836_();
        pose.m_252880_(f_97735_, f_97736_, 0);
        for (Slot s : f_97732_.f_38839_) if (s.m_6659_()) g.m_280480_(s.m_7993_(), s.f_40220_, s.f_40221_);
        m_280003_(g, mouseX, mouseY);
        pose.m_85849_();
    }
    protected boolean m_6774_(int x, int y, int w, int h, double mouseX, double mouseY) {
        double mx = mouseX - f_97735_, my = mouseY - f_97736_;
        return mx >= x - 1 && mx < x + w + 1 && my >= y - 1 && my < y + h + 1;
    }
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        for (Slot s : f_97732_.f_38839_) if (s.m_6659_() && m_6774_(s.f_40220_, s.f_40221_, 16, 16, mouseX, mouseY)) {
            // Always sends a PICKUP click; Minecraft also picks quick-move, clone, throw or swap
            // from the keys held, and handles dragging.
            f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, f_97732_.f_38839_.indexOf(s), button, ClickType.PICKUP, f_96541_.f_91074_);
            return true;
        }
        return false;
    }
}
