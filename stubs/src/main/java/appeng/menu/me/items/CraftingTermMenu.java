// Stand-in for AE2's CraftingTermMenu: an ME terminal menu with its host's upgrade slots, a crafting grid and its recipe's result slot.
package appeng.menu.me.items;
import appeng.api.inventories.*;
import static appeng.api.config.Actionable.*;
import appeng.api.behaviors.*;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.api.networking.*;
import appeng.api.networking.energy.*;
import appeng.api.networking.security.*;
import appeng.menu.slot.*;
import appeng.parts.reporting.*;
import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
/**
 * Runs a crafting terminal menu straight on AEBaseMenu, where AE2's CraftingTermMenu extends
 * MEStorageMenu. getViewCells always returns an empty list here, while AE2 returns the stacks in
 * the host's view cell slots.
 */
public abstract class CraftingTermMenu extends AEBaseMenu implements IMenuCraftingPacket {
    private final ITerminalHost host;
    protected final MEStorage storage;
    protected final IEnergySource powerSource;
    private final InternalInventory craftingGrid;
    private final CraftingTermSlot outputSlot;
    private CraftingRecipe currentRecipe;
    public final List<AutoCraftEntry> autoCraftRequests = new ArrayList<>();
    public CraftingTermMenu(MenuType<?> type, int id, Inventory inventory, ITerminalHost host, boolean bindInventory) {
        super(type, id, inventory, host);
        this.host = host;
        var node = isServerSide() ? getNetworkNode() : null;
        storage = isServerSide() ? host.getInventory() : null;
        powerSource = node != null && node.getGrid() != null ? node.getGrid().getEnergyService() : null;
        if (bindInventory) createPlayerInventorySlots(inventory);
        var upgrades = host.getUpgrades();
        for (int i = 0; i < upgrades.size(); i++) addSlot(new AppEngSlot(upgrades, i), SlotSemantics.UPGRADE);
        craftingGrid = ((ISegmentedInventory) host).getSubInventory(CraftingTerminalPart.INV_CRAFTING);
        for (int i = 0; i < 9; i++)
            addSlot(new AppEngSlot(craftingGrid, i) { public void m_6654_() { super.m_6654_(); m_6199_(null); } }, SlotSemantics.CRAFTING_GRID);
        outputSlot = new CraftingTermSlot(craftingGrid, this);
        addSlot(outputSlot, SlotSemantics.CRAFTING_RESULT);
        m_6199_(null);
    }
    public void m_6199_(Container container) {
        var level = getPlayer().m_9236_();
        currentRecipe = level.m_7465_().m_44015_(RecipeType.f_44107_, outputSlot.craftingContainer(), level).orElse(null);
        outputSlot.setDisplayedCraftingOutput(currentRecipe == null ? ItemStack.f_41583_
                : currentRecipe.m_5874_(outputSlot.craftingContainer(), level.m_9598_()));
    }
    @SuppressWarnings("unchecked")
    public void doAction(ServerPlayer player, InventoryAction action, int slot, long id) {
        boolean fill = action == InventoryAction.FILL_ITEM;
        if (!fill && action != InventoryAction.EMPTY_ITEM) { super.doAction(player, action, slot, id); return; }
        AEKey k = null;
        for (var e : storage.getAvailableStacks()) if (id-- == 0) k = e.getKey();
        for (var e : ContainerItemStrategies.getStrategies().entrySet()) {
            ContainerItemStrategy s = e.getValue();
            var c = s.findCarriedContext(player, this);
            var held = c == null ? null : s.getExtractableContent(c);
            if (!fill && held != null)
                s.extract(c, held.what(), StorageHelper.poweredInsert(powerSource, storage, held.what(), s.extract(c, held.what(), held.amount(), SIMULATE), getActionSource()), MODULATE);
            else if (fill && c != null && k != null && k.getType() == e.getKey())
                s.insert(c, k, StorageHelper.poweredExtraction(powerSource, storage, k, s.insert(c, k, Long.MAX_VALUE, SIMULATE), getActionSource()), MODULATE);
        }
    }
    public ITerminalHost getHost() { return host; }
    public IGridNode getNetworkNode() { return host instanceof IActionHost actionHost ? actionHost.getActionableNode() : null; }
    public List<ItemStack> getViewCells() { return List.of(); }
    public CraftingRecipe getCurrentRecipe() { return currentRecipe; }
    public InternalInventory getCraftingMatrix() { return craftingGrid; }
    public abstract void fillCraftingGrid(List<Ingredient> ingredients, boolean craftMissing);
    public void startAutoCrafting(List<AutoCraftEntry> toCraft) { autoCraftRequests.addAll(toCraft); }
    public MissingIngredientSlots findMissingIngredients(Map<Integer, Ingredient> ingredients) {
        var available = new HashMap<AEItemKey, Long>();
        var inventory = getHost().getInventory();
        if (inventory != null) for (var e : inventory.getAvailableStacks()) if (e.getKey() instanceof AEItemKey key) available.merge(key, e.getLongValue(), Long::sum);
        var player = getPlayer().m_150109_();
        for (int i = 0; i < player.m_6643_(); i++) if (!player.m_8020_(i).m_41619_()) available.merge(AEItemKey.of(player.m_8020_(i)), (long) player.m_8020_(i).m_41613_(), Long::sum);
        var grid = getNetworkNode() == null ? null : getNetworkNode().getGrid();
        Set<Integer> missing = new LinkedHashSet<>(), craftable = new LinkedHashSet<>();
        for (var slot : ingredients.entrySet()) {
            var ingredient = slot.getValue();
            var found = available.entrySet().stream().filter(e -> e.getValue() > 0 && e.getKey().matches(ingredient)).findFirst();
            if (found.isPresent()) found.get().setValue(found.get().getValue() - 1);
            else if (grid != null && Arrays.stream(ingredient.m_43908_()).anyMatch(sample -> grid.getCraftingService()
                    .getFuzzyCraftable(AEItemKey.of(sample), k -> k instanceof AEItemKey item && item.matches(ingredient)) != null)) craftable.add(slot.getKey());
            else missing.add(slot.getKey());
        }
        return new MissingIngredientSlots(missing, craftable);
    }
    public record MissingIngredientSlots(Set<Integer> missingSlots, Set<Integer> craftableSlots) {
        public boolean anyMissing() { return !missingSlots.isEmpty(); }
        public boolean anyMissingOrCraftable() { return anyMissing() || !craftableSlots.isEmpty(); }
    }
}
