// Stand-in for AE2's IGrid: a connected set of nodes sharing storage, energy and crafting.
package appeng.api.networking;

import appeng.api.networking.crafting.ICraftingService;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;
import java.util.*;

public interface IGrid {
    Iterable<IGridNode> getNodes();
    IStorageService getStorageService();
    IEnergyService getEnergyService();
    ICraftingService getCraftingService();
    /** Owners of the active nodes that are instances of the given class. */
    <T> Set<T> getActiveMachines(Class<T> machineClass);
}
