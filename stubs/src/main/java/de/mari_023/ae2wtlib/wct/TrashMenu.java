// Stand-in for ae2wtlib's TrashMenu: a slot whose item is gone once the menu closes, beside the player's inventory.
package de.mari_023.ae2wtlib.wct;

import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.slot.AppEngSlot;
import appeng.util.inv.AppEngInternalInventory;

import de.mari_023.ae2wtlib.terminal.WTMenuHost;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class TrashMenu extends AEBaseMenu {
    public static final MenuType<TrashMenu> TYPE = MenuTypeBuilder.create(TrashMenu::new, WTMenuHost.class);

    public TrashMenu(MenuType<TrashMenu> type, int id, Inventory inventory, WTMenuHost host) {
        super(type, id, inventory, host);
        addSlot(new AppEngSlot(new AppEngInternalInventory(null, 1), 0), SlotSemantics.MACHINE_OUTPUT);
        createPlayerInventorySlots(inventory);
    }
}
