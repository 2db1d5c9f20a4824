// Stand-in for AE2's ITerminalHost: a host whose menu shows an ME storage.
package appeng.api.storage;

import appeng.api.upgrades.IUpgradeableObject;
import net.minecraft.world.item.ItemStack;

public interface ITerminalHost extends IUpgradeableObject {
    MEStorage getInventory();
    /** The icon of the main menu that sub-menus return to. */
    ItemStack getMainMenuIcon();
}
