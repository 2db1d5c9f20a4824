// Stand-in for AE2's WirelessTerminalMenuHost: the host of a wireless terminal item's menu. It reaches
// the item's linked grid through the nearest active wireless access point in range and drains the
// item's power while the menu is open.
package appeng.helpers;

import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.ISubMenu;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class WirelessTerminalMenuHost extends ItemMenuHost implements ITerminalHost, IActionHost {
    private IGridNode accessPoint;
    private double distance;
    private double powerDrain;

    public WirelessTerminalMenuHost(Player player, Integer slot, ItemStack stack,
            BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(player, slot, stack);
    }

    // Finds the nearest active access point of the linked grid whose range covers the player.
    public boolean rangeCheck() {
        accessPoint = null;
        var player = getPlayer();
        var grid = ((WirelessTerminalItem) getItemStack().m_41720_()).getLinkedGrid(getItemStack(), player.m_9236_(), null);
        if (grid == null) return false;
        double best = Double.MAX_VALUE;
        for (IGridNode node : grid.getNodes()) {
            if (node.getOwner() instanceof IWirelessAccessPoint ap && ap.isActive()
                    && ap.getLocation().getLevel() == player.m_9236_()) {
                var pos = ap.getLocation().getPos();
                double d2 = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
                if (d2 <= ap.getRange() * ap.getRange() && d2 < best) {
                    best = d2;
                    accessPoint = node;
                }
            }
        }
        distance = accessPoint == null ? 0 : Math.sqrt(best);
        return accessPoint != null;
    }

    public IGridNode getActionableNode() {
        rangeCheck();
        return accessPoint;
    }

    public MEStorage getInventory() {
        var node = getActionableNode();
        return node == null ? null : node.getGrid().getStorageService().getInventory();
    }

    public IUpgradeInventory getUpgrades() {
        return ((WirelessTerminalItem) getItemStack().m_41720_()).getUpgrades(getItemStack());
    }

    public ItemStack getMainMenuIcon() {
        return getItemStack();
    }

    protected void setPowerDrainPerTick(double power) {
        powerDrain = power;
    }

    // Each server tick of the open menu needs the item still in place, a reachable grid and the power drain.
    public boolean onBroadcastChanges(AbstractContainerMenu menu) {
        if (!super.onBroadcastChanges(menu) || !rangeCheck()) return false;
        // The drain grows with the distance to the access point: half a unit plus a tenth per block.
        setPowerDrainPerTick(0.5 + distance * 0.1);
        var item = (WirelessTerminalItem) getItemStack().m_41720_();
        if (getPlayer().m_7500_()) return true;
        return item.hasPower(getPlayer(), powerDrain, getItemStack())
                && item.usePower(getPlayer(), powerDrain, getItemStack());
    }
}
