// Stand-in for ae2wtlib's ItemWUT: the universal terminal, a wireless terminal whose tag marks each terminal it holds (true under
// its name) and names the current one ("currentTerminal"), which it opens with WUTHandler's registered opener and host factory.
package de.mari_023.ae2wtlib.wut;
import appeng.api.implementations.menuobjects.*;
import appeng.items.tools.powered.*;
import appeng.menu.locator.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public class ItemWUT extends WirelessTerminalItem {
    public ItemWUT() { super(() -> 0, new Item.Properties().m_41487_(1)); }
    static WUTHandler.Terminal current(ItemStack stack) { return WUTHandler.TERMINALS.get(stack.m_41784_().m_128461_("currentTerminal")); }
    /** None of its own: each held terminal opens its own menu type. */
    public MenuType<?> getMenuType() { return null; }
    public boolean openFromInventory(Player player, int slot, boolean returningFromSubmenu) {
        var stack = player.m_150109_().m_8020_(slot);
        var terminal = current(stack);
        return stack.m_41720_() == this && terminal != null && terminal.opener().tryOpen(player, MenuLocators.forInventorySlot(slot), stack);
    }
    public ItemMenuHost getMenuHost(Player player, int slot, ItemStack stack, BlockPos pos) {
        var terminal = current(stack);
        return terminal == null ? null : terminal.hostFactory().create(player, slot, stack, (p, subMenu) -> openFromInventory(p, slot, true));
    }
}
