// Stand-in for the magic mod's essentia reservoir: any aspects, 256 in all.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaReservoirBlockEntity extends EssentiaContainerBlockEntity {
    public static final BlockEntityType<EssentiaReservoirBlockEntity> TYPE = BlockEntityType.Builder.<EssentiaReservoirBlockEntity>m_155273_(EssentiaReservoirBlockEntity::new).m_58966_(null);

    public EssentiaReservoirBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state, 256, Integer.MAX_VALUE); }
}
