// Stand-in for AE2's WirelessTerminalItem: a powered item linked to a wireless access point (its
// dimension and position in the stack's tag) that opens its menu from an inventory slot.
package appeng.items.tools.powered;

import appeng.api.features.IGridLinkableHandler;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.implementations.menuobjects.IMenuItem;
import appeng.api.implementations.menuobjects.ItemMenuHost;
import appeng.api.networking.IGrid;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.api.upgrades.Upgrades;
import appeng.helpers.WirelessTerminalMenuHost;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;

import java.util.function.DoubleSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class WirelessTerminalItem extends Item implements IMenuItem {
    public static final String TAG_DIMENSION = "dimension", TAG_ACCESS_POINT = "accessPoint";
    private static final String TAG_POWER = "internalCurrentPower", TAG_MULTIPLIER = "internalPowerMultiplier";
    private final DoubleSupplier powerCapacity;

    // Linking writes the access point's dimension and position into the terminal's tag.
    public static final IGridLinkableHandler LINKABLE_HANDLER = new IGridLinkableHandler() {
        public boolean canLink(ItemStack stack) {
            return stack.m_41720_() instanceof WirelessTerminalItem;
        }

        public void link(ItemStack stack, GlobalPos pos) {
            stack.m_41784_().m_128359_(TAG_DIMENSION, pos.dimension().m_135782_().toString());
            stack.m_41784_().m_128356_(TAG_ACCESS_POINT, pos.pos().m_121878_());
        }

        public void unlink(ItemStack stack) {
            stack.m_41784_().m_128473_(TAG_DIMENSION);
            stack.m_41784_().m_128473_(TAG_ACCESS_POINT);
        }
    };

    public WirelessTerminalItem(DoubleSupplier powerCapacity, Item.Properties properties) {
        super(properties);
        this.powerCapacity = powerCapacity;
    }

    public abstract MenuType<?> getMenuType();

    public IUpgradeInventory getUpgrades(ItemStack stack) {
        return UpgradeInventories.forItem(stack, 2,
                (item, upgrades) -> setAEMaxPowerMultiplier(item, 1 + Upgrades.getEnergyCardMultiplier(upgrades)));
    }

    // The grid of the linked access point, when it is in this level and loaded.
    public IGrid getLinkedGrid(ItemStack stack, Level level, Player player) {
        var tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_ACCESS_POINT)
                || !tag.m_128461_(TAG_DIMENSION).equals(level.m_46472_().m_135782_().toString())) return null;
        var pos = BlockPos.m_122022_(tag.m_128454_(TAG_ACCESS_POINT));
        return level.m_46805_(pos) && level.m_7702_(pos) instanceof IWirelessAccessPoint ap ? ap.getGrid() : null;
    }

    public ItemMenuHost getMenuHost(Player player, int slot, ItemStack stack, BlockPos pos) {
        return new WirelessTerminalMenuHost(player, slot, stack, (p, subMenu) -> openFromInventory(p, slot, true));
    }

    public boolean openFromInventory(Player player, int slot, boolean returningFromSubmenu) {
        var stack = player.m_150109_().m_8020_(slot);
        return stack.m_41720_() == this && MenuOpener.open(getMenuType(), player, MenuLocators.forInventorySlot(slot));
    }

    public double getAEMaxPower(ItemStack stack) {
        var tag = stack.m_41783_();
        int multiplier = tag != null && tag.m_128441_(TAG_MULTIPLIER) ? tag.m_128451_(TAG_MULTIPLIER) : 1;
        return powerCapacity.getAsDouble() * multiplier;
    }

    public double getAECurrentPower(ItemStack stack) {
        var tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128459_(TAG_POWER);
    }

    public void setAEMaxPowerMultiplier(ItemStack stack, int multiplier) {
        stack.m_41784_().m_128405_(TAG_MULTIPLIER, multiplier);
        stack.m_41784_().m_128347_(TAG_POWER, Math.min(getAECurrentPower(stack), getAEMaxPower(stack)));
    }

    public boolean hasPower(Player player, double amount, ItemStack stack) {
        return getAECurrentPower(stack) >= amount;
    }

    public boolean usePower(Player player, double amount, ItemStack stack) {
        if (!hasPower(player, amount, stack)) return false;
        stack.m_41784_().m_128347_(TAG_POWER, getAECurrentPower(stack) - amount);
        return true;
    }
}
