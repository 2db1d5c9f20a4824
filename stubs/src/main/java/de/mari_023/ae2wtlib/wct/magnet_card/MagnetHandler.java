// Stand-in for ae2wtlib's MagnetHandler: the magnet mode in the terminal's tag; pulls nearby items and restocks the hotbar.
package de.mari_023.ae2wtlib.wct.magnet_card;
import appeng.api.networking.security.*;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.items.tools.powered.*;
import de.mari_023.ae2wtlib.*;
import de.mari_023.ae2wtlib.terminal.*;
import de.mari_023.ae2wtlib.wct.*;
import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
public final class MagnetHandler {
    public static MagnetMode getMagnetMode(ItemStack terminal) {
        if (!(terminal.m_41720_() instanceof WirelessTerminalItem item) || !item.getUpgrades(terminal).isInstalled(AE2wtlib.MAGNET_CARD)) return MagnetMode.NO_CARD;
        return MagnetMode.fromByte(terminal.m_41784_().m_128445_("magnet_settings"));
    }
    public static void saveMagnetMode(ItemStack terminal, MagnetMode mode) { terminal.m_41784_().m_128344_("magnet_settings", mode.getId()); }
    public static void handle(ServerPlayer player, ItemStack terminal) {
        var mode = getMagnetMode(terminal);
        var host = CraftingTerminalHandler.getCraftingTerminalHandler(player).getMenuHost();
        var node = host == null ? null : host.getActionableNode();
        var storage = node == null ? null : node.getGrid().getStorageService().getInventory();
        var energy = node == null ? null : node.getGrid().getEnergyService();
        var source = IActionSource.ofPlayer(player);
        if (mode.magnet()) for (var entity : List.copyOf(player.m_9236_().entities)) {
            if (!(entity instanceof ItemEntity item) || item.m_213877_() || player.m_20238_(item.m_20182_()) > 256) continue;
            var stack = item.m_32055_();
            if (mode.pickupToME() && storage != null) stack.m_41774_((int) StorageHelper.poweredInsert(energy, storage, AEItemKey.of(stack), stack.m_41613_(), source));
            if (!stack.m_41619_()) player.m_150109_().m_36054_(stack);
            if (stack.m_41619_()) item.m_146870_();
        }
        if (ItemWT.getBoolean(terminal, "restock") && storage != null) for (int slot = 0; slot < 9; slot++) {
            var stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_() && stack.m_41613_() < stack.m_41741_()) stack.m_41769_((int) StorageHelper.poweredExtraction(energy, storage, AEItemKey.of(stack), stack.m_41741_() - stack.m_41613_(), source));
        }
    }
}
