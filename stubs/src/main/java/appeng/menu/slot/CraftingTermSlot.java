// Stand-in for AE2's CraftingTermSlot: the result slot of a terminal's crafting grid. It shows the
// grid's recipe output and crafts it, refilling used-up grid slots from the ME storage.
package appeng.menu.slot;

import appeng.api.inventories.InternalInventory;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;
import appeng.api.storage.StorageHelper;
import appeng.helpers.InventoryAction;
import appeng.menu.me.items.CraftingTermMenu;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.CarriedItemInventory;
import appeng.util.inv.PlayerInternalInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingTermSlot extends AppEngSlot {
    private final IActionSource source;
    private final IEnergySource energy;
    private final MEStorage storage;
    private final InternalInventory grid;
    private final CraftingTermMenu menu;
    private final InventoryContainer container;

    public CraftingTermSlot(Player player, IActionSource source, IEnergySource energy, MEStorage storage,
            InternalInventory grid, CraftingTermMenu menu) {
        super(new AppEngInternalInventory(null, 1), 0);
        this.source = source;
        this.energy = energy;
        this.storage = storage;
        this.grid = grid;
        this.menu = menu;
        this.container = grid == null ? null : new InventoryContainer(grid);
    }

    public InventoryContainer craftingContainer() {
        return container;
    }

    public void setDisplayedCraftingOutput(ItemStack stack) {
        getInventory().setItemDirect(0, stack);
    }

    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    // The output is taken through doClick, never picked up like a stored item.
    public boolean m_8010_(Player player) {
        return false;
    }

    public void doClick(InventoryAction action, Player player) {
        var recipe = menu.getCurrentRecipe();
        var shown = m_7993_();
        if (recipe == null || shown.m_41619_()) return;
        boolean toInventory = action == InventoryAction.CRAFT_SHIFT || action == InventoryAction.CRAFT_ALL;
        InternalInventory target = toInventory ? new PlayerInternalInventory(player.m_150109_())
                : new CarriedItemInventory(menu);
        int crafts = switch (action) {
            case CRAFT_ITEM -> 1;
            case CRAFT_STACK, CRAFT_SHIFT -> Math.max(1, shown.m_41741_() / shown.m_41613_());
            case CRAFT_ALL -> Integer.MAX_VALUE;
            default -> 0;
        };
        var level = player.m_9236_();
        for (int i = 0; i < crafts && recipe.m_5818_(container, level); i++) {
            var result = recipe.m_5874_(container, level.m_9598_());
            if (result.m_41619_() || !target.simulateAdd(result).m_41619_()) break;
            for (int slot = 0; slot < grid.size(); slot++) {
                var stack = grid.getStackInSlot(slot);
                if (stack.m_41619_()) continue;
                var left = stack.m_41777_();
                left.m_41774_(1);
                // A used-up slot is refilled with one of the same item from the network.
                if (left.m_41619_() && storage != null
                        && StorageHelper.poweredExtraction(energy, storage, AEItemKey.of(stack), 1, source) == 1)
                    left = stack.m_255036_(1);
                grid.setItemDirect(slot, left);
                grid.sendChangeNotification(slot);
            }
            target.addItems(result);
        }
        menu.m_6199_(null);
    }
}
