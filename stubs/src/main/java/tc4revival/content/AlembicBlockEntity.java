// Stand-in for the magic mod's alembic: one aspect, up to 32.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AlembicBlockEntity extends EssentiaContainerBlockEntity {
    public static final BlockEntityType<AlembicBlockEntity> TYPE = BlockEntityType.Builder.<AlembicBlockEntity>m_155273_(AlembicBlockEntity::new).m_58966_(null);

    public AlembicBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state, 32, 1); }
}
