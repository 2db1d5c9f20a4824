/*
 * Lists what a Workstation owner supplies: level, position, managed node, action source, network
 * vis spending, removal state and a menu locator. From these it derives the crafting
 * sub-inventory, the grid and an active flag.
 */
package garletix.crafting;

import appeng.api.inventories.ISegmentedInventory;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.storage.ITerminalHost;
import appeng.menu.locator.MenuLocator;
import appeng.parts.reporting.CraftingTerminalPart;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;

/** Owner of a Workstation: the Arcane Terminal part, the portable terminals and the machines. */
public interface WorkHost extends ITerminalHost, IActionHost, ISegmentedInventory {

    Workstation workstation();

    String kind();

    Level workLevel();

    BlockPos workPosition();

    void markWorkChanged();

    IManagedGridNode node();

    IActionSource action();

    boolean consumeNetworkVis(Map<Aspect, Integer> costs, boolean simulate);

    boolean removed();

    MenuLocator locator();

    // Only portable terminals have the inventory wands toggle.
    default boolean inventoryWands() {
        return false;
    }

    default InternalInventory getSubInventory(ResourceLocation id) {
        // Only the crafting-terminal inventory id resolves, to the workstation's crafting matrix;
        // any other id gives null.
        return CraftingTerminalPart.INV_CRAFTING.equals(id) ? workstation().craftingMatrix : null;
    }

    default IGrid grid() {
        var node = getActionableNode();
        // Null when there is no actionable node, so callers must check before using the grid.
        return node == null ? null : node.getGrid();
    }

    default boolean active() {
        var node = getActionableNode();
        // False when there is no actionable node.
        return node != null && node.isActive();
    }
}
