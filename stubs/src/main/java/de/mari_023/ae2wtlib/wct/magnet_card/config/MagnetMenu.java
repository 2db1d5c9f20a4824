// Stand-in for ae2wtlib's MagnetMenu: the magnet's pickup filter (27 slots kept in the tag of the
// terminal that the player's crafting terminal handler points at).
package de.mari_023.ae2wtlib.wct.magnet_card.config;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.slot.AppEngSlot;
import appeng.api.inventories.InternalInventory;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;

import de.mari_023.ae2wtlib.terminal.WTMenuHost;
import de.mari_023.ae2wtlib.wct.CraftingTerminalHandler;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class MagnetMenu extends AEBaseMenu {
    public static final MenuType<MagnetMenu> TYPE = MenuTypeBuilder.create(
            (type, id, inventory, host) -> new MagnetMenu(type, id, inventory,
                    CraftingTerminalHandler.getCraftingTerminalHandler(inventory.f_35978_).getMenuHost()),
            WTMenuHost.class);
    private final AppEngInternalInventory filter;

    public MagnetMenu(MenuType<MagnetMenu> type, int id, Inventory inventory, WTMenuHost host) {
        super(type, id, inventory, host);
        filter = new AppEngInternalInventory(new InternalInventoryHost() {
            public void onChangeInventory(InternalInventory inv, int slot) {
                saveChanges();
            }

            public void saveChanges() {
                filter.writeToNBT(host.getItemStack().m_41784_(), "magnet_filter");
            }
        }, 27);
        filter.readFromNBT(host.getItemStack().m_41784_(), "magnet_filter");
        for (int i = 0; i < 27; i++) addSlot(new AppEngSlot(filter, i), SlotSemantics.MACHINE_CRAFTING_GRID);
        createPlayerInventorySlots(inventory);
    }
}
