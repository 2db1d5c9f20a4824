// Stand-in for AE2's IStorageProvider: a grid node service that mounts storages (drive cells, storage buses) into the grid.
package appeng.api.storage;

@FunctionalInterface
public interface IStorageProvider {
    void mountInventories(IStorageMounts mounts);
}
