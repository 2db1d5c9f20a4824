// Stand-in for AE2's PatternTermSlot: the preview slot of the pattern encoding terminal's grid; clicks make nothing.
package appeng.menu.slot;
import appeng.api.inventories.*;
import appeng.helpers.*;
import net.minecraft.world.entity.player.*;
public class PatternTermSlot extends CraftingTermSlot {
    public PatternTermSlot(InternalInventory grid) { super(grid, null); }
    public void doClick(InventoryAction action, Player player) { }
}
