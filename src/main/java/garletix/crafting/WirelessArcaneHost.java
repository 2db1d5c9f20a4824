/*
 * A wireless terminal host that keeps its workstation and a one-slot singularity inventory in the
 * terminal item's tag. It reaches its linked grid through an access point in range or, failing
 * that, through a quantum link node on the same grid. While on the quantum link it pays a flat
 * power drain. During menu updates on the server it charges wands every 5 game ticks.
 */
package garletix.crafting;

import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.storage.MEStorage;
import appeng.helpers.WirelessTerminalMenuHost;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.ISubMenu;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class WirelessArcaneHost extends WirelessTerminalMenuHost
        implements PortableArcaneHost, InternalInventoryHost {

    /**
     * Stays true until the constructor finishes loading, so saves triggered during loading do not
     * write half-read state back to the item.
     */
    private boolean loading = true;
    private final Workstation work;
    /**
     * The grid the terminal item is linked to; a quantum link node counts only when it belongs to
     * this grid.
     */
    private final IGrid targetGrid;
    /**
     * Result of the last rangeCheck call; it decides the power drain.
     */
    private boolean accessPointRange;
    private final AppEngInternalInventory singularity = new AppEngInternalInventory(
            this, 1);

    public WirelessArcaneHost(Player player, int slot, ItemStack stack,
            BiConsumer<Player, ISubMenu> reopen) {
        super(player, slot, stack, reopen);
        targetGrid = ((WirelessTerminalItem) stack.m_41720_())
                .getLinkedGrid(stack, player.m_9236_(), null);
        work = new Workstation(this);
        work.load(stack.m_41784_());
        singularity.readFromNBT(stack.m_41784_(), "singularity");
        // Saves are enabled only after both the workstation and the singularity slot are loaded.
        loading = false;
    }

    @Override
    public InternalInventory singularity() {
        return singularity;
    }

    public void onChangeInventory(InternalInventory inventory, int slot) {
        saveChanges();
    }

    public void saveChanges() {
        if (!loading && !isClientSide()) {
            singularity.writeToNBT(getItemStack().m_41784_(), "singularity");
            getPlayer().m_150109_().m_6596_();
        }
    }

    private IGridNode quantumNode() {
        IGridNode node = WirelessQuantumLink.node(getItemStack(), workLevel(),
                getUpgrades());
        // A quantum node on any other grid is rejected.
        return node != null && node.getGrid() == targetGrid ? node : null;
    }

    public boolean inAccessPointRange() {
        return super.rangeCheck();
    }

    @Override
    public boolean rangeCheck() {
        // Records access-point range before falling back, so the quantum link alone still passes
        // the check.
        accessPointRange = super.rangeCheck();
        return accessPointRange || quantumNode() != null;
    }

    @Override
    public IGridNode getActionableNode() {
        // An access point in range wins over the quantum link.
        if (super.rangeCheck()) {
            return super.getActionableNode();
        }
        return quantumNode();
    }

    public MEStorage getInventory() {
        IGridNode node = getActionableNode();
        return node == null
                ? null
                : node.getGrid().getStorageService().getInventory();
    }

    @Override
    protected void setPowerDrainPerTick(double power) {
        // In access-point range the given drain applies; otherwise, on the quantum link, the drain
        // is a flat 22.5 per tick.
        super.setPowerDrainPerTick(accessPointRange ? power : 22.5);
    }

    @Override
    public void markWorkChanged() {
        if (!loading && !isClientSide()) {
            work.save(getItemStack().m_41784_());
            getPlayer().m_150109_().m_6596_();
        }
    }

    @Override
    public Workstation workstation() {
        return work;
    }

    @Override
    public boolean removed() {
        // On the client only the item's slot is checked; on the server the host must also be
        // active.
        return !ensureItemStillInSlot()
                || (!isClientSide() && !active());
    }

    @Override
    public MenuLocator locator() {
        return MenuLocators.forInventorySlot(getSlot());
    }

    @Override
    public boolean onBroadcastChanges(AbstractContainerMenu menu) {
        if (super.onBroadcastChanges(menu) && ensureItemStillInSlot()) {
            // Charges every 5 game ticks, only on the server, and only while the base host and the
            // item are still valid.
            if (!isClientSide() && workLevel().m_46467_() % 5 == 0) {
                charge();
            }
            return true;
        }
        return false;
    }
}
