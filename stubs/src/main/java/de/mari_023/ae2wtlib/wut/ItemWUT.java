// Stand-in for ae2wtlib's ItemWUT: the universal terminal, acting as the terminal it currently shows.
package de.mari_023.ae2wtlib.wut;

import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.menu.locator.MenuLocators;

import de.mari_023.ae2wtlib.terminal.ItemWT;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class ItemWUT extends ItemWT {
    // Which menu opens depends on the stack; see getMenuType(ItemStack).
    public MenuType<?> getMenuType() {
        return null;
    }

    public MenuType<?> getMenuType(ItemStack stack) {
        var current = WUTHandler.getCurrentTerminal(stack);
        return current == null ? null : WUTHandler.TERMINALS.get(current).menuType();
    }

    public ItemMenuHost getMenuHost(Player player, int slot, ItemStack stack, BlockPos pos) {
        var current = WUTHandler.getCurrentTerminal(stack);
        return current == null ? null : WUTHandler.TERMINALS.get(current).hostFactory()
                .create(player, slot, stack, (p, subMenu) -> openFromInventory(p, slot, true));
    }

    public boolean openFromInventory(Player player, int slot, boolean returningFromSubmenu) {
        var stack = player.m_150109_().m_8020_(slot);
        var current = WUTHandler.getCurrentTerminal(stack);
        return stack.m_41720_() == this && current != null
                && WUTHandler.TERMINALS.get(current).opener().tryOpen(player, MenuLocators.forInventorySlot(slot), stack);
    }
}
