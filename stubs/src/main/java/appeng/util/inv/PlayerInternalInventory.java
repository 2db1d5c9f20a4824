// Stand-in for AE2's PlayerInternalInventory: the 36 main slots of a player's inventory.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PlayerInternalInventory implements InternalInventory {
    private final Inventory inventory;

    public PlayerInternalInventory(Inventory inventory) { this.inventory = inventory; }
    @Override public int size() { return 36; }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.m_8020_(slot); }
    @Override public void setItemDirect(int slot, ItemStack stack) { inventory.m_6836_(slot, stack); }
    @Override public void sendChangeNotification(int slot) { inventory.m_6596_(); }
}
