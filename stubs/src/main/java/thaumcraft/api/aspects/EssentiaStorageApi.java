// Stand-in for the magic mod's essentia storage lookup: providers in order, then the block entity.
package thaumcraft.api.aspects;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import tc4revival.aspect.*;

public final class EssentiaStorageApi {
    public interface Provider { IEssentiaStorage find(BlockEntity entity, Direction side); }

    private static final Map<ResourceLocation, Provider> PROVIDERS = new LinkedHashMap<>();
    private static final IEssentiaStorage EMPTY = new IEssentiaStorage() {
        @Override public int insert(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public int extract(Aspect aspect, int amount, boolean simulate) { return 0; }
        @Override public AspectAmounts contents() { return new AspectAmounts(); }
    };

    public static void register(ResourceLocation id, Provider provider) { PROVIDERS.put(id, provider); }
    public static Set<ResourceLocation> getProviders() { return Collections.unmodifiableSet(PROVIDERS.keySet()); }
    public static IEssentiaStorage empty() { return EMPTY; }
    public static IEssentiaStorage atInventory(Level level, BlockPos pos) { return at(level, pos, null); }
    public static IEssentiaStorage at(Level level, BlockPos pos, Direction side) {
        BlockEntity entity = level.m_46805_(pos) ? level.m_7702_(pos) : null;
        if (entity == null) return EMPTY;
        for (Provider provider : PROVIDERS.values()) {
            IEssentiaStorage found = provider.find(entity, side);
            if (found != null) return found;
        }
        return entity instanceof IEssentiaStorage own ? own : EMPTY;
    }
}
