// Stand-in for AE2's CarriedItemInventory: the stack carried on a menu's cursor as a one-slot inventory.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CarriedItemInventory implements InternalInventory {
    private final AbstractContainerMenu menu;

    public CarriedItemInventory(AbstractContainerMenu menu) { this.menu = menu; }
    @Override public int size() { return 1; }
    @Override public ItemStack getStackInSlot(int slot) { return menu.m_142621_(); }
    @Override public void setItemDirect(int slot, ItemStack stack) { menu.m_142503_(stack); }
}
