// Stand-in for AE2's ISegmentedInventory: named sub-inventories of a host.
package appeng.api.inventories;

import net.minecraft.resources.ResourceLocation;

public interface ISegmentedInventory {
    InternalInventory getSubInventory(ResourceLocation id);
}
