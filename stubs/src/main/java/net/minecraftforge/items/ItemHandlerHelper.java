// Stand-in for Forge's ItemHandlerHelper: fills matching stacks first, then empty slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    /**
     * Here a null inventory throws; Forge returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < inventory.getSlots() && !stack.m_41619_(); slot++) {
                if (inventory.getStackInSlot(slot).m_41619_() == (pass == 1)) stack = inventory.insertItem(slot, stack, simulate);
            }
        }
        return stack;
    }
}
