// Stand-in for AE2's WirelessTerminalItem: linked to an access point (tag), opens its menu from a slot or the hand, power in its tag.
package appeng.items.tools.powered;
import appeng.api.features.*;
import appeng.api.implementations.blockentities.*;
import appeng.api.implementations.menuobjects.*;
import appeng.api.networking.*;
import appeng.api.upgrades.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.menu.locator.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
public abstract class WirelessTerminalItem extends Item implements IMenuItem {
    public static final IGridLinkableHandler LINKABLE_HANDLER = new IGridLinkableHandler() {
        public void link(ItemStack stack, GlobalPos pos) { stack.m_41784_().m_128359_("dimension", pos.dimension().m_135782_().toString()); stack.m_41784_().m_128356_("accessPoint", pos.pos().m_121878_()); }
    };
    /**
     * powerCapacity is ignored and no maximum is kept, so the multiplier stored by
     * setAEMaxPowerMultiplier limits nothing here, unlike AE2's powered items.
     */
    public WirelessTerminalItem(DoubleSupplier powerCapacity, Item.Properties properties) { super(properties); }
    public abstract MenuType<?> getMenuType();
    public IUpgradeInventory getUpgrades(ItemStack stack) { return UpgradeInventories.forItem(stack, 2, (item, upgrades) -> setAEMaxPowerMultiplier(item, 1 + Upgrades.getEnergyCardMultiplier(upgrades))); }
    /**
     * The player is unused here; AE2 tells that player why no grid was found.
     */
    public IGrid getLinkedGrid(ItemStack stack, Level level, Player player) {
        var tag = stack.m_41784_();
        var pos = BlockPos.m_122022_(tag.m_128454_("accessPoint"));
        if (!tag.m_128441_("accessPoint") || !tag.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString()) || !level.m_46805_(pos)) return null;
        return level.m_7702_(pos) instanceof IWirelessAccessPoint ap ? ap.getGrid() : null;
    }
    public ItemMenuHost getMenuHost(Player player, int slot, ItemStack stack, BlockPos pos) { return new WirelessTerminalMenuHost(player, slot, stack, (p, subMenu) -> openFromInventory(p, slot, true)); }
    public boolean openFromInventory(Player player, int slot, boolean returningFromSubmenu) {
        return player.m_150109_().m_8020_(slot).m_41720_() == this && MenuOpener.open(getMenuType(), player, MenuLocators.forInventorySlot(slot));
    }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) openFromInventory(player, hand == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40, false);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
    public void setAEMaxPowerMultiplier(ItemStack stack, int multiplier) { stack.m_41784_().m_128405_("internalPowerMultiplier", multiplier); }
    public boolean hasPower(Player player, double amount, ItemStack stack) { return stack.m_41784_().m_128459_("internalCurrentPower") >= amount; }
    public boolean usePower(Player player, double amount, ItemStack stack) {
        if (!hasPower(player, amount, stack)) return false;
        stack.m_41784_().m_128347_("internalCurrentPower", stack.m_41784_().m_128459_("internalCurrentPower") - amount);
        return true;
    }
}
