/*
 * Draws the distillation encoder screen as a flat grey panel with darker squares behind every
 * slot, plus an encode button that sends button id 0. The static panel() is also used by the
 * generator and inscriber screens.
 */
package garletix.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import garletix.crafting.WorkMenu;

/** Distillation encoder screen: its slots and the encode button (menu button 0). */
public final class WorkScreen extends AbstractContainerScreen<WorkMenu> {
    public WorkScreen(WorkMenu menu, Inventory player, Component title) {
        super(menu, player, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        m_142416_(new Button(f_97735_ + 8, f_97736_ + 56, 60, 14, Component.m_237115_("gui.thaumicenergistics.encode"),
                b -> f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0), s -> s.get()) {});
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        panel(g, f_97735_, f_97736_, f_97726_, f_97727_, f_97732_);
    }

    /**
     * Each slot square runs from one pixel before the slot's position to 17 pixels after it. For
     * example, a slot at x 26 gets a square from 25 to 43.
     */
    static void panel(GuiGraphics g, int left, int top, int width, int height, AbstractContainerMenu menu) {
        g.m_280509_(left, top, left + width, top + height, 0xFFC6C6C6);
        for (var slot : menu.f_38839_)
            g.m_280509_(left + slot.f_40220_ - 1, top + slot.f_40221_ - 1, left + slot.f_40220_ + 17, top + slot.f_40221_ + 17, 0xFF8B8B8B);
    }
}
