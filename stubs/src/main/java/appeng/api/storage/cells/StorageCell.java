// Stand-in for AE2's StorageCell: the storage inside a cell item, with status and idle power drain.
package appeng.api.storage.cells;

import appeng.api.storage.MEStorage;

public interface StorageCell extends MEStorage {
    CellState getStatus();
    double getIdleDrain();
    default boolean canFitInsideCell() { return false; }
    void persist();
}
