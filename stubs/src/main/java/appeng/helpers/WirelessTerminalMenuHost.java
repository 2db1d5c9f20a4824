// Stand-in for AE2's WirelessTerminalMenuHost: reaches the linked grid through an access point in range, draining power.
package appeng.helpers;
import appeng.api.implementations.blockentities.*;
import appeng.api.implementations.menuobjects.*;
import appeng.api.networking.*;
import appeng.api.networking.security.*;
import appeng.api.storage.*;
import appeng.api.upgrades.*;
import appeng.items.tools.powered.*;
import appeng.menu.*;
import java.util.function.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public class WirelessTerminalMenuHost extends ItemMenuHost implements ITerminalHost, IActionHost {
    private IGridNode accessPoint;
    private double distance, powerDrain;
    /**
     * returnToMainMenu is dropped here; AE2's host keeps it to reopen the terminal when a sub-menu
     * closes.
     */
    public WirelessTerminalMenuHost(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu) { super(player, slot, stack); }
    private WirelessTerminalItem item() { return (WirelessTerminalItem) getItemStack().m_41720_(); }
    public boolean rangeCheck() {
        accessPoint = null;
        distance = Double.MAX_VALUE;
        var level = getPlayer().m_9236_();
        var grid = item().getLinkedGrid(getItemStack(), level, null);
        if (grid != null) for (IGridNode node : grid.getNodes()) {
            if (!(node.getOwner() instanceof IWirelessAccessPoint ap) || !ap.isActive() || ap.getLocation().getLevel() != level) continue;
            var pos = ap.getLocation().getPos();
            double d = Math.sqrt(getPlayer().m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5));
            if (d <= ap.getRange() && d < distance) { distance = d; accessPoint = node; }
        }
        return accessPoint != null;
    }
    public IGridNode getActionableNode() { rangeCheck(); return accessPoint; }
    public MEStorage getInventory() { var node = getActionableNode(); return node == null ? null : node.getGrid().getStorageService().getInventory(); }
    public IUpgradeInventory getUpgrades() { return item().getUpgrades(getItemStack()); }
    public ItemStack getMainMenuIcon() { return getItemStack(); }
    protected void setPowerDrainPerTick(double power) { powerDrain = power; }
    public boolean onBroadcastChanges(AbstractContainerMenu menu) {
        if (!super.onBroadcastChanges(menu) || !rangeCheck()) return false;
        setPowerDrainPerTick(0.5 + distance * 0.1);
        return getPlayer().m_7500_() || item().usePower(getPlayer(), powerDrain, getItemStack());
    }
}
