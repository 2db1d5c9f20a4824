// Stand-in for AE2's CrankBlockEntity: a crank attached to one side of a block; turning it turns the crankable there.
package appeng.blockentity.misc;

import appeng.api.implementations.blockentities.ICrankable;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrankBlockEntity extends BlockEntity {
    public static final BlockEntityType<CrankBlockEntity> TYPE = new BlockEntityType<>(CrankBlockEntity::new, Set.of());
    private final Direction attachedTo;

    public CrankBlockEntity(BlockPos pos, BlockState state) {
        this(pos, state, Direction.DOWN);
    }

    public CrankBlockEntity(BlockPos pos, BlockState state, Direction attachedTo) {
        super(TYPE, pos, state);
        this.attachedTo = attachedTo;
    }

    // One turn by a player: the crankable it is attached to turns when it can.
    public boolean power() {
        var crankable = ICrankable.get(m_58904_(), m_58899_().m_121945_(attachedTo), attachedTo.m_122424_());
        if (crankable == null || !crankable.canTurn()) return false;
        crankable.applyTurn();
        return true;
    }
}
