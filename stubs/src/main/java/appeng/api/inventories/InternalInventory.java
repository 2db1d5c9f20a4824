// Stand-in for AE2's InternalInventory: a slot-based item inventory with insert/extract helpers.
package appeng.api.inventories;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface InternalInventory {
    int size();
    ItemStack getStackInSlot(int slot);
    void setItemDirect(int slot, ItemStack stack);
    default boolean isItemValid(int slot, ItemStack stack) { return true; }
    default int getSlotLimit(int slot) { return 64; }
    default void sendChangeNotification(int slot) {}
    default boolean isEmpty() {
        for (int slot = 0; slot < size(); slot++) if (!getStackInSlot(slot).m_41619_()) return false;
        return true;
    }

    /** Returns what did not fit. */
    default ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        var current = getStackInSlot(slot);
        if (!current.m_41619_() && !ItemStack.m_150942_(current, stack)) return stack;
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        int moved = Math.min(stack.m_41613_(), limit - current.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            setItemDirect(slot, stack.m_255036_(current.m_41613_() + moved));
            sendChangeNotification(slot);
        }
        return stack.m_255036_(stack.m_41613_() - moved);
    }
    default ItemStack extractItem(int slot, int amount, boolean simulate) {
        var current = getStackInSlot(slot);
        int moved = Math.min(amount, current.m_41613_());
        if (moved <= 0) return ItemStack.f_41583_;
        if (!simulate) {
            setItemDirect(slot, current.m_255036_(current.m_41613_() - moved));
            sendChangeNotification(slot);
        }
        return current.m_255036_(moved);
    }
    /** Tops up matching stacks first, then fills empty slots; returns what did not fit. */
    default ItemStack addItems(ItemStack stack) { return addItems(stack, false); }
    default ItemStack simulateAdd(ItemStack stack) { return addItems(stack, true); }
    private ItemStack addItems(ItemStack stack, boolean simulate) {
        var left = stack.m_41777_();
        for (int pass = 0; pass < 2; pass++)
            for (int slot = 0; slot < size() && !left.m_41619_(); slot++)
                if (getStackInSlot(slot).m_41619_() == (pass == 1)) left = insertItem(slot, left, simulate);
        return left;
    }

    /** The block entity's inventory as seen from a side, or null when it has none. */
    static InternalInventory wrapExternal(BlockEntity blockEntity, Direction side) {
        // The side is ignored and only a vanilla Container is wrapped. AE2 instead looks up the
        // block entity's item handler capability for that side.
        if (!(blockEntity instanceof Container container)) return null;
        return new InternalInventory() {
            @Override public int size() { return container.m_6643_(); }
            @Override public ItemStack getStackInSlot(int slot) { return container.m_8020_(slot); }
            @Override public void setItemDirect(int slot, ItemStack stack) { container.m_6836_(slot, stack); }
            @Override public void sendChangeNotification(int slot) { container.m_6596_(); }
        };
    }
}
