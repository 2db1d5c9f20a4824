// Stand-in for AE2's PatternEncodingTermScreen: the pattern encoding terminal's screen with its mode tabs.
package appeng.client.gui.me.items;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.TabButton;
import appeng.menu.me.items.PatternEncodingTermMenu;
import appeng.parts.encoding.EncodingMode;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PatternEncodingTermScreen<C extends PatternEncodingTermMenu> extends AEBaseScreen<C> {
    private final TabButton[] modeTabs = new TabButton[EncodingMode.values().length];

    public PatternEncodingTermScreen(C menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title, style);
        for (var mode : EncodingMode.values()) {
            var tab = new TabButton(ItemStack.f_41583_,
                    Component.m_237115_("gui.ae2." + mode.name().toLowerCase()), b -> menu.setMode(mode));
            tab.setStyle(TabButton.Style.HORIZONTAL);
            modeTabs[mode.ordinal()] = tab;
            widgets.add("modeTabButton" + mode.ordinal(), tab);
        }
    }

    protected void updateBeforeRender() {
        for (var tab : modeTabs) tab.setSelected(modeTabs[f_97732_.mode.ordinal()] == tab);
    }
}
