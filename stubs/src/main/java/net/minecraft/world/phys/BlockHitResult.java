// Stand-in for Minecraft's BlockHitResult: a ray trace on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;
    /**
     * Location and inside flag are dropped here, unlike Minecraft, which keeps them.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, direction, pos); }
    private BlockHitResult(boolean miss, Direction direction, BlockPos pos) { this.miss = miss; this.direction = direction; this.pos = pos; }
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, direction, pos); }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return direction; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
