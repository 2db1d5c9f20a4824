// Stand-in for AE2's ISaveProvider: told when a cell's contents changed and must be saved.
package appeng.api.storage.cells;

@FunctionalInterface
public interface ISaveProvider {
    void saveChanges();
}
