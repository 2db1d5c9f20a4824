// Stand-in for ae2wtlib's MagnetMenu: the magnet's pickup filter, kept in the terminal's tag.
package de.mari_023.ae2wtlib.wct.magnet_card.config;
import appeng.api.inventories.*;
import appeng.menu.*;
import appeng.menu.implementations.*;
import appeng.menu.slot.*;
import appeng.util.inv.*;
import de.mari_023.ae2wtlib.terminal.*;
import de.mari_023.ae2wtlib.wct.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
public class MagnetMenu extends AEBaseMenu {
    public static final MenuType<MagnetMenu> TYPE = MenuTypeBuilder.create(
            (type, id, inventory, host) -> new MagnetMenu(type, id, inventory,
                    CraftingTerminalHandler.getCraftingTerminalHandler(inventory.f_35978_).getMenuHost()),
            WTMenuHost.class);
    private final AppEngInternalInventory filter;
    public MagnetMenu(MenuType<MagnetMenu> type, int id, Inventory inventory, WTMenuHost host) {
        super(type, id, inventory, host);
        filter = new AppEngInternalInventory(new InternalInventoryHost() {
            public void onChangeInventory(InternalInventory inv, int slot) { saveChanges(); }
            public void saveChanges() { filter.writeToNBT(host.getItemStack().m_41784_(), "magnet_filter"); }
        }, 27);
        filter.readFromNBT(host.getItemStack().m_41784_(), "magnet_filter");
        for (int i = 0; i < 27; i++) addSlot(new AppEngSlot(filter, i), SlotSemantics.MACHINE_CRAFTING_GRID);
        createPlayerInventorySlots(inventory);
    }
}
