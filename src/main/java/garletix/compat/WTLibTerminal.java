/*
 * Registers the wireless arcane terminal item with ae2wtlib as a universal-terminal member and
 * gives it ae2wtlib's magnet and grid behaviour. register must run after the item exists in
 * TE.MATERIALS, because it casts that entry to this class, which create produces. getMenuHost
 * builds a UniversalArcaneHost whose reopen callback returns to the same inventory slot. m_6883_
 * runs the magnet handler on each tick for the stack that the player's crafting terminal handler
 * has selected.
 */
package garletix.compat;

import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.api.networking.IGrid;
import appeng.api.upgrades.Upgrades;
import appeng.items.tools.powered.WirelessTerminalItem;

import de.mari_023.ae2wtlib.AE2wtlib;
import de.mari_023.ae2wtlib.terminal.IUniversalWirelessTerminalItem;
import de.mari_023.ae2wtlib.terminal.ItemWT;
import de.mari_023.ae2wtlib.wct.CraftingTerminalHandler;
import de.mari_023.ae2wtlib.wct.magnet_card.MagnetHandler;
import de.mari_023.ae2wtlib.wut.WUTHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import garletix.RevivalFeatures;
import garletix.TE;
import garletix.crafting.WorkMenu;
import garletix.item.WirelessArcaneTerminalItem;

/**
 * Wireless arcane terminal registered as an ae2wtlib universal terminal.
 */
public class WTLibTerminal
        extends WirelessArcaneTerminalItem
        implements IUniversalWirelessTerminalItem {
    public static final String TERMINAL = "arcane";

    public static WirelessArcaneTerminalItem create() {
        return new WTLibTerminal();
    }

    public static void register() {
        WTLibTerminal item = (WTLibTerminal) TE.MATERIALS.get("wireless_arcane_terminal").get();
        // Binds the arcane id to this item's open method, the UniversalArcaneHost constructor and
        // the workstation terminal menu type, so ae2wtlib can open the terminal from a universal
        // terminal.
        WUTHandler.addTerminal(
                TERMINAL,
                item::tryOpen,
                UniversalArcaneHost::new,
                WorkMenu.TERMINAL.get(),
                item,
                item.m_5524_());
    }

    public static void registerUpgrade() {
        // Allows one vis charging card in universal terminals and one magnet card in the wireless
        // arcane terminal.
        Upgrades.add(
                TE.MATERIALS.get("vis_charging_card").get(), AE2wtlib.UNIVERSAL_TERMINAL, 1);
        Upgrades.add(AE2wtlib.MAGNET_CARD, TE.MATERIALS.get("wireless_arcane_terminal").get(), 1);
    }

    @Override
    public ItemMenuHost getMenuHost(
            Player player, int slot, ItemStack stack, BlockPos pos) {
        // With wireless features off, no host is created and null is returned. The reopen callback
        // ignores the submenu and reopens the terminal from the original slot.
        return RevivalFeatures.wireless()
                ? new UniversalArcaneHost(player, slot, stack,
                        (p, sub) -> openFromInventory(p, slot, true))
                : null;
    }

    @Override
    public void m_6883_(
            ItemStack stack,
            Level level,
            Entity entity,
            int slot,
            boolean selected) {
        // The parent tick runs first. The magnet step below then needs a server player, wireless
        // features on, magnet or restock enabled, and a reference match with the handler's
        // selected terminal stack, so an equal copy that is a different object does not qualify.
        super.m_6883_(stack, level, entity, slot, selected);
        // Magnet/restock only runs for the player's active crafting terminal.
        if (entity
                instanceof
                ServerPlayer player
                && (RevivalFeatures.wireless()
                        && (MagnetHandler.getMagnetMode(stack).magnet()
                                || ItemWT.getBoolean(stack, "restock"))
                        && CraftingTerminalHandler
                                        .getCraftingTerminalHandler(player)
                                        .getCraftingTerminal()
                                == stack))
            MagnetHandler.handle(player, stack);
    }

    public MenuType<?> getMenuType(
            ItemStack stack) {
        // The stack is ignored, so every stack gets the item's single menu type.
        return getMenuType();
    }

    @Override
    public IGrid getLinkedGrid(
            ItemStack stack, Level level, Player player) {
        // When the stack's item is a different wireless terminal item, that item resolves the grid
        // link; stacks of this item use the parent lookup.
        return stack.m_41720_() != this
                && stack.m_41720_()
                        instanceof
                        WirelessTerminalItem carrier
                ? carrier.getLinkedGrid(stack, level, player)
                : super.getLinkedGrid(stack, level, player);
    }
}
