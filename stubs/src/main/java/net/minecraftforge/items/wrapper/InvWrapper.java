// Stand-in for Forge's InvWrapper: a Container seen as an IItemHandler.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;
    public InvWrapper(Container inv) { this.inv = inv; }
    @Override public int getSlots() { return inv.m_6643_(); }
    @Override public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        var here = inv.m_8020_(slot);
        if (!here.m_41619_() && !ItemStack.m_150942_(here, stack)) return stack;
        // Only the item's max size limits this; Forge's InvWrapper also applies the container's
        // stack limit and canPlaceItem.
        int moved = Math.min(stack.m_41741_() - here.m_41613_(), stack.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            var put = stack.m_41777_();
            put.m_41774_(stack.m_41613_() - moved);
            if (!here.m_41619_()) put.m_41769_(here.m_41613_());
            inv.m_6836_(slot, put);
        }
        var rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }
}
