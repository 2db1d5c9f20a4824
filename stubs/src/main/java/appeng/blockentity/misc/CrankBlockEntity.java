// Stand-in for AE2's CrankBlockEntity: a crank attached to one side of a block; turning it turns the crankable there.
package appeng.blockentity.misc;
import appeng.api.implementations.blockentities.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
public class CrankBlockEntity extends BlockEntity {
    public static final BlockEntityType<CrankBlockEntity> TYPE = new BlockEntityType<>(CrankBlockEntity::new, Set.of());
    private final Direction attachedTo;
    public CrankBlockEntity(BlockPos pos, BlockState state) { this(pos, state, Direction.DOWN); }
    /**
     * The two-argument constructor always attaches the crank to the side below, whatever the block
     * state says; in AE2 the side comes from the crank's orientation.
     */
    public CrankBlockEntity(BlockPos pos, BlockState state, Direction attachedTo) { super(TYPE, pos, state); this.attachedTo = attachedTo; }
    public boolean power() {
        var crankable = ICrankable.get(m_58904_(), m_58899_().m_121945_(attachedTo), attachedTo.m_122424_());
        if (crankable == null || !crankable.canTurn()) return false;
        crankable.applyTurn();
        return true;
    }
}
