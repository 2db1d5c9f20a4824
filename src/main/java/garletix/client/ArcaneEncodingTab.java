/*
 * Adds a horizontal tab to AE2's pattern encoding terminal screen once the screen has built its
 * widgets. Clicking the tab puts the menu into arcane mode. Before each render, the tab reads the
 * menu's arcane flag to decide whether it appears selected. Its x comes from the first mode tab's
 * column in the screen style. Its y starts 90 pixels above the bottom edge and is pushed down past
 * any visible widgets already in that column.
 */
package garletix.client;

import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.widgets.TabButton;

import java.util.Comparator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.TCItems;

import garletix.crafting.ArcaneEncodingMenu;

/**
 * Adds an arcane mode tab to AE2's pattern encoding terminal.
 */
@Mod.EventBusSubscriber(modid = "thaumicenergistics", value = Dist.CLIENT)
public class ArcaneEncodingTab {
    /**
     * Lowest priority makes this run after the other listeners of the same event, so widgets they
     * add are already among the screen's children when the column is scanned.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void init(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof PatternEncodingTermScreen<?> screen)) {
            return;
        }
        // The cast expects every pattern encoding terminal menu to be an ArcaneEncodingMenu; any
        // other menu class throws ClassCastException here.
        var menu = (ArcaneEncodingMenu) screen.m_6262_();
        var title = Component.m_237115_("gui.thaumicenergistics.arcane_mode");
        var button = new TabButton(new ItemStack(TCItems.ARCANE_WORKBENCH.get()), title, b -> menu.teSetArcane(true)) {
            @Override
            public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // The selected state is refreshed from the menu on each render, so the tab follows
                // mode changes made through other tabs.
                this.setSelected(menu.teIsArcane());
                super.m_87963_(graphics, mouseX, mouseY, partialTick);
            }
        };
        button.setStyle(TabButton.Style.HORIZONTAL);
        // Take the column of the first mode tab and move the button below any visible widgets already in that column.
        var bounds = new Rect2i(0, 0, screen.getXSize(), screen.getYSize());
        int x = screen.getGuiLeft() + screen.getStyle().getWidget("modeTabButton0").resolve(bounds).getX();
        int y = screen.getGuiTop() + screen.getYSize() - 90;
        // A widget counts as part of the column when it is visible and its horizontal span
        // overlaps the button's span from x to x plus width. These widgets are sorted top to
        // bottom so the loop can stop at the first gap.
        var column = screen.m_6702_().stream().filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast)
                .filter(w -> w.f_93624_ && w.m_252754_() < x + button.m_5711_() && x < w.m_252754_() + w.m_5711_())
                .sorted(Comparator.comparingInt(AbstractWidget::m_252907_)).toList();
        for (var widget : column) {
            // For example, with a button height of 20 and y at 100, a widget starting at 120
            // leaves enough room, so the loop stops there. A widget at 110 with height 16 would
            // instead push y to 126.
            if (widget.m_252907_() >= y + button.m_93694_()) {
                break;
            }
            y = Math.max(y, widget.m_252907_() + widget.m_93694_());
        }
        button.m_264152_(x, y);
        event.addListener(button);
    }
}
