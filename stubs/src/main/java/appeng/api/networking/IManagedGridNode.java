// Stand-in for AE2's IManagedGridNode: the node a machine owns; it joins a grid once created at a position.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IManagedGridNode {
    <T> IManagedGridNode addService(Class<T> serviceClass, T service);
    IManagedGridNode setIdlePowerUsage(double usagePerTick);
    IManagedGridNode setInWorldNode(boolean inWorld);
    /** Makes the node live at the position; it joins every node at the same or an adjacent position. */
    void create(Level level, BlockPos pos);
    void destroy();
    IGridNode getNode();
    IGrid getGrid();
    boolean isActive();
    boolean isPowered();
}
