// Stand-in for AE2's CraftingTermMenu: an ME terminal menu with a 3x3 crafting grid and a result slot
// that crafts through the grid's recipe and refills from the network.
package appeng.menu.me.items;

import appeng.api.inventories.ISegmentedInventory;
import appeng.api.inventories.InternalInventory;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.ITerminalHost;
import appeng.helpers.IMenuCraftingPacket;
import appeng.menu.SlotSemantics;
import appeng.menu.me.common.MEStorageMenu;
import appeng.menu.slot.AppEngSlot;
import appeng.menu.slot.CraftingTermSlot;
import appeng.parts.reporting.CraftingTerminalPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class CraftingTermMenu extends MEStorageMenu implements IMenuCraftingPacket {
    private final InternalInventory craftingGrid;
    private final CraftingTermSlot outputSlot;
    private CraftingRecipe currentRecipe;
    // Crafting requests for missing ingredients, in the order they were asked for.
    public final List<AutoCraftEntry> autoCraftRequests = new ArrayList<>();

    public CraftingTermMenu(MenuType<?> type, int id, Inventory inventory, ITerminalHost host, boolean bindInventory) {
        super(type, id, inventory, host, bindInventory);
        craftingGrid = ((ISegmentedInventory) host).getSubInventory(CraftingTerminalPart.INV_CRAFTING);
        for (int i = 0; i < 9; i++)
            addSlot(new AppEngSlot(craftingGrid, i) {
                public void m_6654_() {
                    super.m_6654_();
                    m_6199_(null);
                }
            }, SlotSemantics.CRAFTING_GRID);
        outputSlot = new CraftingTermSlot(getPlayer(), getActionSource(), powerSource, storage, craftingGrid, this);
        addSlot(outputSlot, SlotSemantics.CRAFTING_RESULT);
        m_6199_(null);
    }

    // The recipe is looked up again whenever the grid changes.
    public void m_6199_(Container container) {
        var level = getPlayer().m_9236_();
        currentRecipe = level.m_7465_().m_44015_(RecipeType.f_44107_, outputSlot.craftingContainer(), level).orElse(null);
        outputSlot.setDisplayedCraftingOutput(currentRecipe == null ? ItemStack.f_41583_
                : currentRecipe.m_5874_(outputSlot.craftingContainer(), level.m_9598_()));
    }

    public CraftingRecipe getCurrentRecipe() {
        return currentRecipe;
    }

    public InternalInventory getCraftingMatrix() {
        return craftingGrid;
    }

    // JEI's recipe transfer (AE2's packet lands here on the server): each empty slot gets one matching item from
    // the network, else from the player; with craftMissing, what is still missing but craftable is requested.
    public void fillCraftingGrid(List<Ingredient> ingredients) {
        fillCraftingGrid(ingredients, false);
    }

    public void fillCraftingGrid(List<Ingredient> ingredients, boolean craftMissing) {
        var requests = new ArrayList<AutoCraftEntry>();
        var grid = getNetworkNode() == null ? null : getNetworkNode().getGrid();
        for (int slot = 0; slot < 9 && slot < ingredients.size(); slot++) {
            var needed = ingredients.get(slot);
            if (needed.m_43947_() || !craftingGrid.getStackInSlot(slot).m_41619_()) continue;
            for (var sample : needed.m_43908_())
                if (storage != null && appeng.api.storage.StorageHelper.poweredExtraction(powerSource, storage,
                        AEItemKey.of(sample), 1, getActionSource()) == 1) {
                    craftingGrid.setItemDirect(slot, sample.m_255036_(1));
                    break;
                }
            var player = getPlayer().m_150109_();
            for (int i = 0; i < 36 && craftingGrid.getStackInSlot(slot).m_41619_(); i++)
                if (!isPlayerInventorySlotLocked(i) && needed.test(player.m_8020_(i))) craftingGrid.setItemDirect(slot, player.m_7407_(i, 1));
            if (craftMissing && grid != null && craftingGrid.getStackInSlot(slot).m_41619_())
                for (var sample : needed.m_43908_()) {
                    var key = grid.getCraftingService().getFuzzyCraftable(AEItemKey.of(sample), k -> k instanceof AEItemKey item && item.matches(needed));
                    if (key instanceof AEItemKey item) { requests.add(new AutoCraftEntry(item, List.of(slot))); break; }
                }
        }
        craftingGrid.sendChangeNotification(0);
        m_6199_(null);
        if (!requests.isEmpty()) startAutoCrafting(requests);
    }

    public void startAutoCrafting(List<AutoCraftEntry> toCraft) {
        autoCraftRequests.addAll(toCraft);
    }

    // Which of the needed grid slots neither the network nor the player can fill, and which of those
    // the network could craft. Each stored or carried item is counted once.
    public MissingIngredientSlots findMissingIngredients(Map<Integer, Ingredient> ingredients) {
        var available = new HashMap<AEItemKey, Long>();
        var node = getNetworkNode();
        var grid = node == null ? null : node.getGrid();
        var inventory = getHost().getInventory();
        if (inventory != null)
            for (var entry : inventory.getAvailableStacks())
                if (entry.getKey() instanceof AEItemKey key) available.merge(key, entry.getLongValue(), Long::sum);
        var player = getPlayer().m_150109_();
        for (int i = 0; i < player.m_6643_(); i++) {
            var stack = player.m_8020_(i);
            if (!stack.m_41619_()) available.merge(AEItemKey.of(stack), (long) stack.m_41613_(), Long::sum);
        }
        Set<Integer> missing = new LinkedHashSet<>(), craftable = new LinkedHashSet<>();
        for (var slot : ingredients.entrySet()) {
            var ingredient = slot.getValue();
            var found = available.entrySet().stream()
                    .filter(e -> e.getValue() > 0 && e.getKey().matches(ingredient)).findFirst();
            if (found.isPresent()) {
                found.get().setValue(found.get().getValue() - 1);
                continue;
            }
            missing.add(slot.getKey());
            if (grid != null)
                for (var sample : ingredient.m_43908_())
                    if (grid.getCraftingService().getFuzzyCraftable(AEItemKey.of(sample),
                            k -> k instanceof AEItemKey item && item.matches(ingredient)) != null) {
                        craftable.add(slot.getKey());
                        break;
                    }
        }
        missing.removeAll(craftable);
        return new MissingIngredientSlots(missing, craftable);
    }

    public record MissingIngredientSlots(Set<Integer> missingSlots, Set<Integer> craftableSlots) {
        public boolean anyMissing() {
            return !missingSlots.isEmpty();
        }

        public boolean anyMissingOrCraftable() {
            return anyMissing() || !craftableSlots.isEmpty();
        }
    }
}
