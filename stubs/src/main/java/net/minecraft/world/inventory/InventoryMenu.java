// Stand-in for Minecraft's InventoryMenu: the player's 46 inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

/**
 * Crafting slots are a plain container; shift-click only moves between main inventory and hotbar.
 */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        var crafting = new SimpleContainer(5);
        for (int i = 0; i < 46; i++) m_38897_(i < 5 ? new Slot(crafting, i, 0, 0) : new Slot(inventory, i < 9 ? 44 - i : i < 36 ? i : i < 45 ? i - 36 : 40, 0, 0));
    }
    @Override public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        if (index < 9 || !m_38903_(stack, index < 36 ? 36 : 9, index < 36 ? 45 : 36, false)) return ItemStack.f_41583_;
        slot.m_6654_();
        return original;
    }
    @Override public boolean m_6875_(Player player) { return true; }
}
