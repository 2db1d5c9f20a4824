// Stand-in for ae2wtlib's TrashMenu: a slot whose item is gone once the menu closes, beside the player's inventory.
package de.mari_023.ae2wtlib.wct;
import appeng.menu.*;
import appeng.menu.implementations.*;
import appeng.menu.slot.*;
import appeng.util.inv.*;
import de.mari_023.ae2wtlib.terminal.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
public class TrashMenu extends AEBaseMenu {
    public static final MenuType<TrashMenu> TYPE = MenuTypeBuilder.create(TrashMenu::new, WTMenuHost.class);
    public TrashMenu(MenuType<TrashMenu> type, int id, Inventory inventory, WTMenuHost host) {
        super(type, id, inventory, host);
        addSlot(new AppEngSlot(new AppEngInternalInventory(null, 1), 0), SlotSemantics.MACHINE_OUTPUT);
        createPlayerInventorySlots(inventory);
    }
}
