// Stand-in for AE2's CraftingTermScreen: the crafting terminal's screen.
package appeng.client.gui.me.items;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.menu.me.items.CraftingTermMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class CraftingTermScreen<C extends CraftingTermMenu> extends AEBaseScreen<C> {
    public CraftingTermScreen(C menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title, style);
    }
}
