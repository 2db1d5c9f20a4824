/*
 * A WorkHost for arcane terminals carried as items, where the player supplies the level, position
 * and action source and the host has no grid node of its own. The host counts as active only with
 * the wireless feature on, an active actionable node, and either creative mode or enough power in
 * the wireless terminal. charge then feeds the workstation's wand from every vis source on the
 * grid that takes vis input.
 */
package garletix.crafting;

import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.locator.MenuLocator;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;

import garletix.RevivalFeatures;
import garletix.TE;
import garletix.machine.NetworkMachine;
import garletix.machine.VisInterfacePart;

public interface PortableArcaneHost extends WorkHost {

    ItemStack getItemStack();

    Player getPlayer();

    @Override
    IUpgradeInventory getUpgrades();

    InternalInventory singularity();

    @Override
    default Level workLevel() {
        return getPlayer().m_9236_();
    }

    @Override
    default BlockPos workPosition() {
        return getPlayer().m_20183_();
    }

    @Override
    default String kind() {
        return "arcane_terminal";
    }

    @Override
    default IManagedGridNode node() {
        return null;
    }

    @Override
    default IActionSource action() {
        return IActionSource.ofPlayer(getPlayer());
    }

    @Override
    default boolean consumeNetworkVis(Map<Aspect, Integer> costs, boolean simulate) {
        return false;
    }

    @Override
    default boolean active() {
        IGridNode node = getActionableNode();
        // Creative players skip the power check; other players need a WirelessTerminalItem that
        // reports power for 0.5 units.
        return RevivalFeatures.wireless() && node != null && node.isActive()
                && (getPlayer().m_7500_()
                || getItemStack().m_41720_() instanceof WirelessTerminalItem item
                && item.hasPower(getPlayer(), 0.5, getItemStack()));
    }

    @Override
    default boolean inventoryWands() {
        // The flag lives in the terminal stack's tag and reads false when absent.
        return getItemStack().m_41784_().m_128471_("teInventoryWands");
    }

    default void inventoryWands(boolean enabled) {
        getItemStack().m_41784_().m_128379_("teInventoryWands", enabled);
        markWorkChanged();
    }

    default void charge() {
        // Charging needs the feature on, an active host and an installed vis charging card.
        if (!RevivalFeatures.charging() || !active()
                || !getUpgrades().isInstalled(TE.MATERIALS.get("vis_charging_card").get())) {
            return;
        }
        IGrid grid = grid();
        if (grid == null) {
            return;
        }
        // Both vis interface parts and network machines are tried, each only if it takes vis
        // input, so one call can charge from several sources.
        for (VisInterfacePart source : grid.getActiveMachines(VisInterfacePart.class)) {
            if (source.visInput()) {
                workstation().chargeWand(source);
            }
        }
        for (NetworkMachine source : grid.getActiveMachines(NetworkMachine.class)) {
            if (source.visInput()) {
                workstation().chargeWand(source);
            }
        }
    }

    /**
     * Adds actions for wireless variants: a settings change plus filter and trash menus.
     */
    interface WirelessControls extends PortableArcaneHost {

        void settings(int setting);

        void openFilter(MenuLocator locator);

        void openTrash(MenuLocator locator);
    }
}
