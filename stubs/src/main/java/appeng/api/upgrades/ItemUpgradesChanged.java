// Stand-in for AE2's ItemUpgradesChanged: told when the upgrades stored in an item change.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemUpgradesChanged {
    void onUpgradesChanged(ItemStack stack, IUpgradeInventory upgrades);
}
