// Stand-in for AE2's CraftingTermSlot: shows and crafts the grid's recipe, refilling used-up slots from the network.
package appeng.menu.slot;
import appeng.api.inventories.*;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.helpers.*;
import appeng.menu.me.items.*;
import appeng.util.inv.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
/**
 * Takes one item from every filled grid slot for each craft and never gives back recipe remainders
 * such as empty buckets, which vanilla and AE2 crafting both return to the player.
 */
public class CraftingTermSlot extends AppEngSlot {
    private final InternalInventory grid;
    private final CraftingTermMenu menu;
    private final InventoryContainer container;
    public CraftingTermSlot(InternalInventory grid, CraftingTermMenu menu) {
        super(new AppEngInternalInventory(null, 1), 0);
        this.grid = grid;
        this.menu = menu;
        container = new InventoryContainer(grid);
    }
    public InventoryContainer craftingContainer() { return container; }
    public void setDisplayedCraftingOutput(ItemStack stack) { getInventory().setItemDirect(0, stack); }
    public boolean m_5857_(ItemStack stack) { return false; }
    public boolean m_8010_(Player player) { return false; }
    public void doClick(InventoryAction action, Player player) {
        var recipe = menu.getCurrentRecipe();
        var shown = m_7993_();
        if (recipe == null || shown.m_41619_()) return;
        InternalInventory target = action == InventoryAction.CRAFT_SHIFT || action == InventoryAction.CRAFT_ALL ? new PlayerInternalInventory(player.m_150109_()) : new CarriedItemInventory(menu);
        int crafts = switch (action) { case CRAFT_ITEM -> 1; case CRAFT_STACK, CRAFT_SHIFT -> Math.max(1, shown.m_41741_() / shown.m_41613_()); default -> Integer.MAX_VALUE; };
        var storage = menu.getHost().getInventory();
        var energy = menu.getNetworkNode() == null ? null : menu.getNetworkNode().getGrid().getEnergyService();
        var level = player.m_9236_();
        for (int i = 0; i < crafts && recipe.m_5818_(container, level); i++) {
            var result = recipe.m_5874_(container, level.m_9598_());
            if (result.m_41619_() || !target.simulateAdd(result).m_41619_()) break;
            for (int slot = 0; slot < grid.size(); slot++) {
                var stack = grid.getStackInSlot(slot);
                if (stack.m_41619_()) continue;
                var left = stack.m_255036_(stack.m_41613_() - 1);
                if (left.m_41619_() && storage != null && energy != null && StorageHelper.poweredExtraction(energy, storage, AEItemKey.of(stack), 1, menu.getActionSource()) == 1) left = stack.m_255036_(1);
                grid.setItemDirect(slot, left);
                grid.sendChangeNotification(slot);
            }
            target.addItems(result);
        }
        menu.m_6199_(null);
    }
}
