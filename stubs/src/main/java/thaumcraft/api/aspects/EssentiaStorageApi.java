// Stand-in for the magic mod's essentia storage lookup: providers asked in registration order, then the block entity's own storage.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Collections;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public final class EssentiaStorageApi {
    public interface Provider {
        /** The storage this provider gives for the entity, or null when it does not handle it. */
        IEssentiaStorage find(BlockEntity entity, Direction side);
    }

    private static final Map<ResourceLocation, Provider> PROVIDERS = new LinkedHashMap<>();
    private static final IEssentiaStorage EMPTY = new IEssentiaStorage() {
        @Override public int insert(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public int extract(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public AspectAmounts contents() { return new AspectAmounts(); }
    };

    private EssentiaStorageApi() {}

    /** A second registration under the same id replaces the first. */
    public static void register(ResourceLocation id, Provider provider) { PROVIDERS.put(id, provider); }
    public static Set<ResourceLocation> getProviders() { return Collections.unmodifiableSet(PROVIDERS.keySet()); }

    public static IEssentiaStorage empty() { return EMPTY; }

    /** Never null: an unloaded position, no block entity or no storage gives the empty storage. */
    public static IEssentiaStorage at(Level level, BlockPos pos, Direction side) {
        if (!level.m_46805_(pos)) return EMPTY;
        BlockEntity entity = level.m_7702_(pos);
        if (entity == null) return EMPTY;
        for (Provider provider : PROVIDERS.values()) {
            IEssentiaStorage found = provider.find(entity, side);
            if (found != null) return found;
        }
        return entity instanceof IEssentiaStorage own ? own : EMPTY;
    }

    /** The storage as seen from no particular side. */
    public static IEssentiaStorage atInventory(Level level, BlockPos pos) { return at(level, pos, null); }
}
