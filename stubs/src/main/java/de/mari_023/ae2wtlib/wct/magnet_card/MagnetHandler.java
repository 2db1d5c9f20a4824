// Stand-in for ae2wtlib's MagnetHandler: the terminal's magnet mode (kept in its tag while a magnet card
// is installed) and the magnet itself: items near the player go to the inventory or the ME network,
// and with restock the hotbar is topped up from the network.
package de.mari_023.ae2wtlib.wct.magnet_card;

import appeng.api.stacks.AEItemKey;
import appeng.api.storage.StorageHelper;
import appeng.api.networking.security.IActionSource;
import appeng.items.tools.powered.WirelessTerminalItem;

import de.mari_023.ae2wtlib.AE2wtlib;
import de.mari_023.ae2wtlib.terminal.ItemWT;
import de.mari_023.ae2wtlib.wct.CraftingTerminalHandler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class MagnetHandler {
    private static final double RANGE = 16;

    public static MagnetMode getMagnetMode(ItemStack terminal) {
        if (!(terminal.m_41720_() instanceof WirelessTerminalItem item)
                || !item.getUpgrades(terminal).isInstalled(AE2wtlib.MAGNET_CARD)) return MagnetMode.NO_CARD;
        return MagnetMode.fromByte(terminal.m_41784_().m_128445_("magnet_settings"));
    }

    public static void saveMagnetMode(ItemStack terminal, MagnetMode mode) {
        terminal.m_41784_().m_128344_("magnet_settings", mode.getId());
    }

    public static void handle(ServerPlayer player, ItemStack terminal) {
        var mode = getMagnetMode(terminal);
        var host = CraftingTerminalHandler.getCraftingTerminalHandler(player).getMenuHost();
        var storage = host == null ? null : host.getInventory();
        var node = host == null ? null : host.getActionableNode();
        var energy = node == null ? null : node.getGrid().getEnergyService();
        var source = IActionSource.ofPlayer(player);
        if (mode.magnet())
            for (var entity : List.copyOf(player.m_9236_().entities)) {
                if (!(entity instanceof ItemEntity item) || item.m_213877_()
                        || player.m_20238_(item.m_20182_()) > RANGE * RANGE) continue;
                var stack = item.m_32055_();
                if (mode.pickupToME() && storage != null && energy != null)
                    stack.m_41774_((int) StorageHelper.poweredInsert(energy, storage, AEItemKey.of(stack), stack.m_41613_(), source));
                if (!stack.m_41619_()) player.m_150109_().m_36054_(stack);
                if (stack.m_41619_()) item.m_146870_();
            }
        if (ItemWT.getBoolean(terminal, "restock") && storage != null && energy != null)
            for (int slot = 0; slot < 9; slot++) {
                var stack = player.m_150109_().m_8020_(slot);
                int missing = stack.m_41741_() - stack.m_41613_();
                if (stack.m_41619_() || missing <= 0) continue;
                stack.m_41769_((int) StorageHelper.poweredExtraction(energy, storage, AEItemKey.of(stack), missing, source));
            }
    }
}
