// Stand-in for AE2's IMenuItem: an item that hosts a menu from an inventory slot.
package appeng.api.implementations.menuobjects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IMenuItem {
    ItemMenuHost getMenuHost(Player player, int inventorySlot, ItemStack stack, BlockPos pos);
}
