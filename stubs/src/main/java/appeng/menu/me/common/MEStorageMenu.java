// Stand-in for AE2's MEStorageMenu: a menu over a terminal host's ME storage and its grid's energy.
package appeng.menu.me.common;

import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionHost;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.menu.AEBaseMenu;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public class MEStorageMenu extends AEBaseMenu {
    private final ITerminalHost host;
    protected final MEStorage storage;
    protected final IEnergySource powerSource;

    public MEStorageMenu(MenuType<?> type, int id, Inventory inventory, ITerminalHost host, boolean bindInventory) {
        super(type, id, inventory, host);
        this.host = host;
        IGridNode node = isServerSide() ? getNetworkNode() : null;
        storage = isServerSide() ? host.getInventory() : null;
        powerSource = node != null && node.getGrid() != null ? node.getGrid().getEnergyService() : null;
        if (bindInventory) createPlayerInventorySlots(inventory);
    }

    public ITerminalHost getHost() {
        return host;
    }

    public IGridNode getNetworkNode() {
        return host instanceof IActionHost actionHost ? actionHost.getActionableNode() : null;
    }

    // The terminals here have no view cell slots.
    public List<ItemStack> getViewCells() {
        return List.of();
    }
}
