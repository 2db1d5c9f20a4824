/*
 * Draws the assembler screen from AE2's style document, then adds a row of primal aspect icons,
 * each with its vis amount, over the background.
 */
package garletix.client;

import appeng.client.gui.implementations.UpgradeableScreen;
import appeng.client.gui.style.StyleManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.aspect.TCAspects;

import garletix.crafting.ArcaneAssemblerMenu;

/** Arcane Assembler screen: AE2's machine layout plus the primal vis of its wand. */
public final class ArcaneAssemblerScreen extends UpgradeableScreen<ArcaneAssemblerMenu> {
    public ArcaneAssemblerScreen(ArcaneAssemblerMenu menu, Inventory player, Component title) {
        super(menu, player, title, StyleManager.loadStyleDoc("/screens/thaumicenergistics_arcane_assembler.json"));
    }

    @Override
    public void drawBG(GuiGraphics g, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick) {
        super.drawBG(g, offsetX, offsetY, mouseX, mouseY, partialTick);
        // vis is "tag:amount;..." in hundredths; one icon per primal in a row, 300 shown as "3".
        int x = offsetX + 8;
        // An entry without exactly one colon, or naming an aspect the catalog doesn't know, is
        // skipped without moving x, so the row stays packed. An empty vis string splits to one
        // empty entry and draws nothing. For example, "ignis:250" shows 2, because integer
        // division truncates.
        for (var entry : f_97732_.vis.split(";")) {
            var values = entry.split(":");
            var aspect = values.length == 2 ? TCAspects.catalog().find(values[0]).orElse(null) : null;
            if (aspect == null) continue;
            EssentiaRendering.drawAspect(g, x, offsetY + 62, 16, aspect);
            g.m_280056_(f_96547_, Integer.toString(Integer.parseInt(values[1]) / 100), x, offsetY + 79, 0x404040, false);
            // Each icon takes 16 pixels, plus a 10-pixel gap before the next.
            x += 26;
        }
    }
}
