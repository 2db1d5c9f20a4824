// Stand-in for AE2's StackTransferContext: what one bus operation may move (grid storage, power, budget, filter).
package appeng.api.behaviors;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.*;
import appeng.util.prioritylist.IPartitionList;
import java.util.*;

/**
 * A concrete class with a public constructor here, whereas AE2 declares StackTransferContext as an
 * interface and gives it a separate implementation.
 */
public class StackTransferContext {
    private final IStorageService storage;
    private final IEnergySource energy;
    private final IActionSource source;
    private final IPartitionList filter; // null: everything is in the filter
    private final boolean inverted;
    private final Set<AEKeyType> enabledTypes; // null: every type
    private long operations;

    public StackTransferContext(IStorageService storage, IEnergySource energy, IActionSource source, long operations,
            IPartitionList filter, boolean inverted, Set<AEKeyType> enabledTypes) {
        this.storage = storage; this.energy = energy; this.source = source; this.operations = operations;
        this.filter = filter; this.inverted = inverted; this.enabledTypes = enabledTypes;
    }
    public IStorageService getInternalStorage() { return storage; }
    public IEnergySource getEnergySource() { return energy; }
    public IActionSource getActionSource() { return source; }
    public long getOperationsRemaining() { return operations; }
    public boolean hasOperationsLeft() { return operations > 0; }
    public void reduceOperationsRemaining(long amount) { operations = Math.max(0, operations - amount); }
    public boolean isKeyTypeEnabled(AEKeyType type) { return enabledTypes == null || enabledTypes.contains(type); }
    public boolean isInFilter(AEKey key) { return filter == null || filter.isListed(key); }
    public boolean isInverted() { return inverted; }
}
