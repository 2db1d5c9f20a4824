/*
 * Backs a wireless arcane terminal that runs inside ae2wtlib's wireless crafting terminal host and
 * keeps the arcane workstation in the terminal stack's tag. The constructor loads the workstation
 * from the tag and only then sets ready; after that, markWorkChanged writes the workstation back
 * on the server. getSubInventory reroutes the crafting grid to the workstation's matrix. settings
 * and openFilter write and read the magnet mode on the same stack, and onBroadcastChanges adds
 * periodic charging on top of the parent's validity checks.
 */
package garletix.compat;

import appeng.api.inventories.InternalInventory;
import appeng.menu.ISubMenu;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocator;
import appeng.menu.locator.MenuLocators;
import appeng.parts.reporting.CraftingTerminalPart;

import de.mari_023.ae2wtlib.Platform;
import de.mari_023.ae2wtlib.wct.CraftingTerminalHandler;
import de.mari_023.ae2wtlib.wct.TrashMenu;
import de.mari_023.ae2wtlib.wct.WCTMenuHost;
import de.mari_023.ae2wtlib.wct.magnet_card.MagnetHandler;
import de.mari_023.ae2wtlib.wct.magnet_card.MagnetMode;
import de.mari_023.ae2wtlib.wct.magnet_card.config.MagnetMenu;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import garletix.TE;
import garletix.crafting.PortableArcaneHost;
import garletix.crafting.Workstation;

/** Universal-terminal host whose workstation inventory is kept in the
 * terminal item's tag. */
public class UniversalArcaneHost extends WCTMenuHost
        implements PortableArcaneHost.WirelessControls {
    private final Workstation work = new Workstation(this);
    /**
     * False until the constructor has loaded the workstation, so a change notification fired
     * before then does not save a partly loaded workstation over the tag.
     */
    private boolean ready;

    public UniversalArcaneHost(
            Player player, Integer slot, ItemStack stack,
            BiConsumer<Player, ISubMenu> reopen) {
        super(player, slot, stack, reopen);
        work.load(stack.m_41784_());
        ready = true;
    }

    @Override
    public InternalInventory singularity() {
        return super.getSubInventory(INV_SINGULARITY);
    }

    @Override
    public void settings(int flags) {
        ItemStack stack = getItemStack();
        CompoundTag tag = stack.m_41784_();
        // flags is a bit set: bit 1 is pick block, bit 2 is restock, and bits 4 and 8 are the two
        // magnet mode inputs. For example, 5 stores pick_block true, restock false and
        // MagnetMode.OFF.set(true, false).
        tag.m_128379_("pick_block", (flags & 1) != 0);
        tag.m_128379_("restock", (flags & 2) != 0);
        MagnetHandler.saveMagnetMode(
                stack,
                MagnetMode.OFF.set((flags & 4) != 0, (flags & 8) != 0));
        getPlayer().m_150109_().m_6596_();
    }

    @Override
    public void openFilter(MenuLocator locator) {
        if (MagnetHandler.getMagnetMode(getItemStack()).getId() < 0) return;
        CraftingTerminalHandler handler = CraftingTerminalHandler
                .getCraftingTerminalHandler(getPlayer());
        // Point the handler at this host before the magnet menu opens.
        ((ArcaneMagnetSelection) handler).thaumicenergistics$select(this, locator);
        // The handler selection above runs on both sides, but only the server opens the magnet
        // menu.
        if (!isClientSide()) {
            MenuOpener.open(MagnetMenu.TYPE, getPlayer(), locator);
        }
    }

    @Override
    public void openTrash(MenuLocator locator) {
        MenuOpener.open(TrashMenu.TYPE, getPlayer(), locator);
    }

    @Override
    public InternalInventory getSubInventory(ResourceLocation id) {
        // Requests for the crafting terminal's grid get the workstation matrix, so grid contents
        // follow the workstation's load and save into the stack tag.
        return CraftingTerminalPart.INV_CRAFTING.equals(id)
                ? work.craftingMatrix
                : super.getSubInventory(id);
    }

    @Override
    public Workstation workstation() {
        return work;
    }

    @Override
    public void markWorkChanged() {
        if (ready && !isClientSide()) {
            work.save(getItemStack().m_41784_());
            getPlayer().m_150109_().m_6596_();
        }
    }

    @Override
    public boolean removed() {
        // A host counts as removed once it is no longer valid, or, on the server only, once
        // active() reports false.
        return !stillValid() || (!isClientSide() && !active());
    }

    @Override
    public MenuLocator locator() {
        // A null slot means the terminal is not held in an inventory slot, so it is looked up
        // among the player's accessories under the arcane terminal id instead.
        return getSlot() == null
                ? Platform.findTerminalFromAccessory(
                        getPlayer(), "arcane")
                : MenuLocators.forInventorySlot(getSlot());
    }

    @Override
    public boolean onBroadcastChanges(AbstractContainerMenu menu) {
        // Broadcasting stops when the parent refuses or the host is no longer valid. Otherwise, on
        // the server, charge runs whenever workLevel().m_46467_() is a multiple of 5.
        if (!super.onBroadcastChanges(menu) || !stillValid()) return false;
        if (!isClientSide()
                && workLevel().m_46467_() % 5 == 0) {
            charge();
        }
        return true;
    }

    @Override
    public ItemStack getMainMenuIcon() {
        return new ItemStack(
                TE.MATERIALS.get("wireless_arcane_terminal").get());
    }
}
