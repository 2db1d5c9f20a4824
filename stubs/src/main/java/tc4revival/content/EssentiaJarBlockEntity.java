// Stand-in for the magic mod's essentia jar: one aspect, up to 64; a void jar voids overflow.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class EssentiaJarBlockEntity extends EssentiaContainerBlockEntity {
    public static final BlockEntityType<EssentiaJarBlockEntity> TYPE = BlockEntityType.Builder.<EssentiaJarBlockEntity>m_155273_(EssentiaJarBlockEntity::new).m_58966_(null);
    private final boolean voidJar;

    public EssentiaJarBlockEntity(BlockPos pos, BlockState state) { this(pos, state, false); }
    public EssentiaJarBlockEntity(BlockPos pos, BlockState state, boolean voidJar) {
        super(TYPE, pos, state, 64, 1);
        this.voidJar = voidJar;
    }
    public boolean voidJar() { return voidJar; }
    @Override protected boolean voids() { return voidJar; }
}
