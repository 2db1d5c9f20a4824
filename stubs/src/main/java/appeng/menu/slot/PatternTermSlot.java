// Stand-in for AE2's PatternTermSlot: the preview slot of the pattern encoding terminal's crafting grid.
package appeng.menu.slot;

import appeng.api.inventories.InternalInventory;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.storage.MEStorage;
import appeng.helpers.InventoryAction;

import net.minecraft.world.entity.player.Player;

public class PatternTermSlot extends CraftingTermSlot {
    public PatternTermSlot(Player player, IActionSource source, IEnergySource energy, MEStorage storage,
            InternalInventory grid) {
        super(player, source, energy, storage, grid, null);
    }

    // The preview is only shown; patterns are made with the encode button.
    public void doClick(InventoryAction action, Player player) {
    }
}
