// Stand-in for AE2's CraftingTermScreen: the crafting terminal's screen.
package appeng.client.gui.me.items;
import appeng.client.gui.*;
import appeng.client.gui.style.*;
import appeng.menu.me.items.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
public class CraftingTermScreen<C extends CraftingTermMenu> extends AEBaseScreen<C> {
    /**
     * Adds no widgets, unlike AE2's screen with its grid-clearing buttons.
     */
    public CraftingTermScreen(C menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title, style);
    }
}
