// Stand-in for Minecraft's Level: block states, block entities and entities by position, and which chunks are loaded.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public class Level implements LevelReader {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RecipeManager recipes;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Loaded chunks as (chunkX, chunkZ) packed in a long; placing a block loads its chunk. */
    public final Set<Long> loadedChunks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;

    public Level(boolean clientSide, ResourceKey<Level> dimension, RecipeManager recipes) {
        f_46443_ = clientSide;
        this.dimension = dimension;
        this.recipes = recipes;
    }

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
        pos = pos.m_7949_();
        loadedChunks.add(chunk(pos));
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60734_() == Blocks.f_50016_) states.remove(pos); else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old.m_60734_() != state.m_60734_()) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            if (be != null) blockEntities.remove(pos).m_7651_();
            if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) m_151523_(be);
        } else if (be != null) be.m_155250_(state);
        return true;
    }

    public void m_151523_(BlockEntity be) {
        loadedChunks.add(chunk(be.m_58899_()));
        be.m_142339_(this);
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Walks the ray in small steps and stops in the first non-air block, on the face it entered. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, delta = context.to.m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(delta.m_82557_(Vec3.f_82478_)) * 64);
        BlockPos last = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            if (m_8055_(pos).m_60734_() != Blocks.f_50016_) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) if (pos.m_121945_(d).equals(last)) face = d;
                return new BlockHitResult(at, face, pos, i == 0);
            }
            last = pos;
        }
        Vec3 d = delta;
        Direction facing = Math.abs(d.f_82479_) > Math.abs(d.f_82481_) && Math.abs(d.f_82479_) > Math.abs(d.f_82480_)
                ? (d.f_82479_ > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(d.f_82480_) > Math.abs(d.f_82481_) ? (d.f_82480_ > 0 ? Direction.DOWN : Direction.UP)
                : (d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.m_82426_(context.to, facing, BlockPos.m_274446_(context.to));
    }
}
