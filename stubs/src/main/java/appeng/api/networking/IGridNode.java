// Stand-in for AE2's IGridNode: one node on a grid, owned by a machine or part.
package appeng.api.networking;

public interface IGridNode {
    IGrid getGrid();
    Object getOwner();
    /** Created and on a grid (power is checked when it is drawn). */
    boolean isActive();
    <T> T getService(Class<T> serviceClass);
}
