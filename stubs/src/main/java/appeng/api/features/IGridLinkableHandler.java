// Stand-in for AE2's IGridLinkableHandler: links an item (e.g. a wireless terminal) to a grid's access point.
package appeng.api.features;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.item.ItemStack;

public interface IGridLinkableHandler {
    void link(ItemStack stack, GlobalPos pos);
}
