// Stand-in for AE2's InterfaceLogic: an ME interface's logic, acting on the grid through its host's node.
package appeng.helpers;

import appeng.api.networking.*;
import appeng.api.networking.security.IActionHost;

public class InterfaceLogic implements IActionHost {
    private final IManagedGridNode mainNode;

    public InterfaceLogic(IManagedGridNode mainNode) { this.mainNode = mainNode; }
    @Override public IGridNode getActionableNode() { return mainNode.getNode(); }
}
