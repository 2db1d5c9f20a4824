// Stand-in for AE2's WirelessAccessPointBlockEntity: a grid node that wireless terminals reach within its range.
package appeng.blockentity.networking;
import appeng.api.implementations.blockentities.*;
import appeng.api.networking.*;
import appeng.api.util.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
public class WirelessAccessPointBlockEntity extends BlockEntity implements IWirelessAccessPoint {
    public static final BlockEntityType<WirelessAccessPointBlockEntity> TYPE = new BlockEntityType<>(
            WirelessAccessPointBlockEntity::new, Set.of());
    private final IManagedGridNode node = GridHelper.createManagedNode(this, (owner, n) -> owner.m_6596_());
    public WirelessAccessPointBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public void m_142339_(Level level) { super.m_142339_(level); node.create(level, m_58899_()); }
    public void m_7651_() { super.m_7651_(); node.destroy(); }
    public IGrid getGrid() { return node.getGrid(); }
    public boolean isActive() { return node.isActive(); }
    public DimensionalBlockPos getLocation() { return new DimensionalBlockPos(m_58904_(), m_58899_()); }
    /**
     * Range is fixed at 16 here, while in AE2 it grows with the wireless boosters installed.
     */
    public double getRange() { return 16; }
    public IGridNode getActionableNode() { return node.getNode(); }
}
