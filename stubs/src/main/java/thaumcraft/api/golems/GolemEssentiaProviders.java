// Stand-in for the magic mod's extra essentia sources for golems.
package thaumcraft.api.golems;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import thaumcraft.api.aspects.*;

public final class GolemEssentiaProviders {
    private static final Map<ResourceLocation, EssentiaStorageApi.Provider> PROVIDERS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, EssentiaStorageApi.Provider provider) { PROVIDERS.put(id, provider); }
    public static Set<ResourceLocation> getProviders() { return Collections.unmodifiableSet(PROVIDERS.keySet()); }
    public static IEssentiaStorage find(Level level, BlockPos pos, Direction side) {
        var entity = level.m_46805_(pos) ? level.m_7702_(pos) : null;
        if (entity != null) for (var provider : PROVIDERS.values()) {
            IEssentiaStorage found = provider.find(entity, side);
            if (found != null) return found;
        }
        return EssentiaStorageApi.at(level, pos, side);
    }
}
