// Stand-in for AE2's IWirelessAccessPoint: a wireless access point on a grid, with its position and range.
package appeng.api.implementations.blockentities;

import appeng.api.networking.IGrid;
import appeng.api.networking.security.IActionHost;
import appeng.api.util.DimensionalBlockPos;

public interface IWirelessAccessPoint extends IActionHost {
    IGrid getGrid();
    boolean isActive();
    DimensionalBlockPos getLocation();
    double getRange();
}
