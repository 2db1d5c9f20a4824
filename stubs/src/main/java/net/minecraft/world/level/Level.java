// Stand-in for Minecraft's Level: blocks, block entities, entities, loaded chunks.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

/**
 * Unset positions read as air, and a chunk counts as loaded only after a block has been set in it.
 */
public class Level {
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RecipeManager recipes;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Set<Long> loadedChunks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;
    public Level(boolean clientSide, ResourceKey<Level> dimension, RecipeManager recipes) { f_46443_ = clientSide; this.dimension = dimension; this.recipes = recipes; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public RecipeManager m_7465_() { return recipes; }
    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; }
    public MinecraftServer m_7654_() { return null; }
    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    public static long chunk(BlockPos pos) { return (long) (pos.m_123341_() >> 4) << 32 | (pos.m_123343_() >> 4) & 0xFFFFFFFFL; }
    public boolean m_46805_(BlockPos pos) { return loadedChunks.contains(chunk(pos)); }
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) {
        loadedChunks.add(chunk(pos));
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) states.remove(pos); else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old.m_60734_() != state.m_60734_()) {
            // Only the old block's removal hook runs; Minecraft also calls the new block's
            // placement hook and updates neighbours.
            old.m_60734_().m_6810_(old, this, pos, state, false);
            if (be != null) blockEntities.remove(pos).m_7651_();
            if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        } else if (be != null) be.m_155250_(state);
        return true;
    }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 delta = context.to.m_82546_(context.from);
        // Unlike Minecraft, the ray is sampled 64 times per block of length and any non-air block
        // counts as a full cube.
        int steps = (int) Math.ceil(Math.sqrt(delta.m_82557_(Vec3.f_82478_)) * 64);
        BlockPos last = BlockPos.m_274446_(context.from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = context.from.m_82549_(delta.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            if (!m_8055_(pos).m_60795_()) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) if (pos.m_121945_(d).equals(last)) face = d;
                return new BlockHitResult(at, face, pos, i == 0);
            }
            last = pos;
        }
        return BlockHitResult.m_82426_(context.to, Direction.UP, BlockPos.m_274446_(context.to));
    }
}
