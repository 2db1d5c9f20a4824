// Stand-in for AE2's IUpgradeInventory: the upgrade slots of a machine or item, honouring the card limits.
package appeng.api.upgrades;

import appeng.api.inventories.InternalInventory;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public interface IUpgradeInventory extends InternalInventory {
    int getInstalledUpgrades(ItemLike card);
    int getMaxInstalled(ItemLike card);
    default boolean isInstalled(ItemLike card) { return getInstalledUpgrades(card) > 0; }
    void readFromNBT(CompoundTag data, String name);
    void writeToNBT(CompoundTag data, String name);
}
