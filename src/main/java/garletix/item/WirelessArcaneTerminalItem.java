/*
 * Wireless terminal item that opens the arcane terminal menu and carries a four-slot upgrade
 * inventory in which energy cards raise its maximum power. Grid lookup falls back to a quantum
 * link node when the normal link fails. The inventory tick hook also spends terminal power, every
 * fifth game tick, to charge through a WirelessArcaneHost when a vis charging card is installed.
 */
package garletix.item;

import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.api.networking.IGrid;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.api.upgrades.Upgrades;
import appeng.core.AEConfig;
import appeng.items.tools.powered.WirelessTerminalItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import garletix.RevivalFeatures;
import garletix.TE;
import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.WirelessArcaneHost;
import garletix.crafting.WirelessQuantumLink;
import garletix.crafting.WorkMenu;

public class WirelessArcaneTerminalItem extends WirelessTerminalItem {
    public WirelessArcaneTerminalItem() {
        super(AEConfig.instance().getWirelessTerminalBattery(), new Properties().m_41487_(1));
    }

    @Override
    public MenuType<?> getMenuType() {
        return WorkMenu.TERMINAL.get();
    }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack stack) {
        // On each change, the power multiplier becomes 1 plus the energy-card multiplier, e.g. a
        // card multiplier of 2 gives three times the base battery.
        return UpgradeInventories.forItem(stack, 4,
            (inventory, slot) -> setAEMaxPowerMultiplier(inventory, 1 + Upgrades.getEnergyCardMultiplier(slot)));
    }

    @Override
    public IGrid getLinkedGrid(ItemStack target, Level level, Player player) {
        // The first lookup passes no player; on failure a quantum link node found through the
        // installed upgrades is tried, and only then the normal lookup with the real player.
        var grid = super.getLinkedGrid(target, level, null);
        if (grid != null) return grid;
        var node = WirelessQuantumLink.node(target, level, getUpgrades(target));
        return node != null ? node.getGrid() : super.getLinkedGrid(target, level, player);
    }

    @Override
    public ItemMenuHost getMenuHost(Player player, int inventorySlot, ItemStack stack, BlockPos pos) {
        // Returns no host while the wireless feature is off; the host's reopen callback opens this
        // terminal again from the same inventory slot.
        return RevivalFeatures.wireless() ? new WirelessArcaneHost(player, inventorySlot, stack,
            (p, subMenu) -> openFromInventory(p, inventorySlot, true)) : null;
    }

    @Override
    public void m_6883_(
        ItemStack stack,
        Level level,
        Entity entity,
        int slot,
        boolean selected
    ) {
        // The base tick runs only for this exact item, while the charging below accepts any
        // WirelessTerminalItem stack that reaches this method.
        if (stack.m_41720_() == this) super.m_6883_(stack, level, entity, slot, selected);
        if (!(stack.m_41720_() instanceof WirelessTerminalItem terminal)) return;
        // Charging runs only on the server, on game ticks divisible by 5, for a server player,
        // with the feature on and the vis charging card installed.
        if (!RevivalFeatures.charging() || level.f_46443_ || level.m_46467_() % 5 != 0
            || !(entity instanceof ServerPlayer player)
            || !terminal.getUpgrades(stack).isInstalled(TE.MATERIALS.get("vis_charging_card").get())) return;
        // Skipped while the player's open arcane terminal menu is using this same stack.
        if (player.f_36096_ instanceof ArcaneTerminalMenu menu && menu.usesItem(stack)) return;
        if (!terminal.hasPower(player, 0.5, stack)) return;
        // This host has a no-op reopen callback; it is used only to check range, activity and to
        // charge.
        var host = new WirelessArcaneHost(player, slot, stack, (p, subMenu) -> {
        });
        // Inside access point range each charge costs 2.5 power, otherwise 112.5, which is 45
        // times more; nothing is spent unless the host is active and that much power is available.
        var drain = host.inAccessPointRange() ? 2.5 : 112.5;
        if (host.active() && terminal.hasPower(player, drain, stack)) {
            terminal.usePower(player, drain, stack);
            host.charge();
        }
    }
}
