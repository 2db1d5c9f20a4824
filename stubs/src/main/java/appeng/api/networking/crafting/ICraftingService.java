// Stand-in for AE2's ICraftingService: what the grid's patterns can craft.
package appeng.api.networking.crafting;

import appeng.api.stacks.*;

public interface ICraftingService {
    /** A craftable key that fuzzily matches the given one and passes the filter, or null. */
    AEKey getFuzzyCraftable(AEKey whatToCraft, AEKeyFilter filter);
}
