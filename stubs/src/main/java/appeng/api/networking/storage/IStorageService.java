// Stand-in for AE2's IStorageService: the grid's network inventory over every mounted storage, with cached counts.
package appeng.api.networking.storage;

import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

public interface IStorageService {
    MEStorage getInventory();
    KeyCounter getCachedInventory();
    void invalidateCache();
}
