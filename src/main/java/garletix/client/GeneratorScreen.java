/*
 * Shows the vibration chamber's synced energy and essentia as two translated lines of text over a
 * panel drawn by WorkScreen.panel.
 */
package garletix.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import garletix.crafting.GeneratorMenu;

/** Essentia vibration chamber screen: the energy and essentia its menu syncs. */
public final class GeneratorScreen extends AbstractContainerScreen<GeneratorMenu> {
    public GeneratorScreen(GeneratorMenu menu, Inventory player, Component title) {
        super(menu, player, title);
        // This is the height that panel() receives. GeneratorMenu adds no slots, so only the
        // background rectangle is drawn.
        f_97727_ = 48;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        WorkScreen.panel(g, f_97735_, f_97736_, f_97726_, f_97727_, f_97732_);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        super.m_280003_(g, mouseX, mouseY);
        // The values are passed as translation arguments, so the language file decides where they
        // appear. Both rows start 8 pixels from the left, 12 pixels apart.
        g.m_280056_(f_96547_, Component.m_237110_("gui.thaumicenergistics.generator.energy", f_97732_.energy()).getString(), 8, 20, 0x404040, false);
        g.m_280056_(f_96547_, Component.m_237110_("gui.thaumicenergistics.generator.essentia", f_97732_.essentia()).getString(), 8, 32, 0x404040, false);
    }
}
