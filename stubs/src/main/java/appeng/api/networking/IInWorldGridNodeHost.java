// Stand-in for AE2's IInWorldGridNodeHost: a block entity exposing grid nodes on its sides.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction side);
}
