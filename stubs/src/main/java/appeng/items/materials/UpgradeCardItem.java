// Stand-in for AE2's UpgradeCardItem: an upgrade card (its limits per host live in Upgrades).
package appeng.items.materials;

import net.minecraft.world.item.Item;

public class UpgradeCardItem extends Item {
    public UpgradeCardItem(Item.Properties properties) { super(properties); }
}
