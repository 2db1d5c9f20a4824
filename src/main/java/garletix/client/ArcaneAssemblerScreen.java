package garletix.client;

import appeng.client.gui.implementations.UpgradeableScreen;
import appeng.client.gui.style.StyleManager;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.aspect.TCAspects;

import garletix.crafting.ArcaneAssemblerMenu;

/** Arcane Assembler screen: AE2's upgradeable machine layout plus the primal vis the assembler holds. */
public final class ArcaneAssemblerScreen extends UpgradeableScreen<ArcaneAssemblerMenu> {
    public ArcaneAssemblerScreen(ArcaneAssemblerMenu menu, Inventory player, Component title) {
        super(menu, player, title, StyleManager.loadStyleDoc("/screens/thaumicenergistics_arcane_assembler.json"));
    }

    @Override
    public void drawBG(GuiGraphics g, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick) {
        super.drawBG(g, offsetX, offsetY, mouseX, mouseY, partialTick);
        // The menu's vis is "tag:amount" per primal joined by ';', amounts in hundredths. Each
        // primal gets an icon in one row along the bottom of the machine area, its amount below.
        int i = 0;
        for (var entry : f_97732_.vis.split(";")) {
            var values = entry.split(":");
            var aspect = values.length == 2 ? TCAspects.catalog().find(values[0]).orElse(null) : null;
            if (aspect == null) continue;
            int amount = Integer.parseInt(values[1]);
            int x = offsetX + 8 + i++ * 26, y = offsetY + 62;
            EssentiaRendering.drawAspect(g, x, y, 16, aspect);
            String number = amount % 100 == 0 ? Integer.toString(amount / 100)
                    : String.format(Locale.ROOT, "%.1f", amount / 100f);
            g.m_280056_(f_96547_, number, x + 8 - f_96547_.m_92895_(number) / 2, y + 17, 0x404040, false);
        }
    }
}
