// Stand-in for the magic mod's golem essentia providers: extra essentia sources golems may draw from, asked in registration order.
package thaumcraft.api.golems;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Collections;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

public final class GolemEssentiaProviders {
    private static final Map<ResourceLocation, EssentiaStorageApi.Provider> PROVIDERS = new LinkedHashMap<>();

    private GolemEssentiaProviders() {}

    public static void register(ResourceLocation id, EssentiaStorageApi.Provider provider) { PROVIDERS.put(id, provider); }
    public static Set<ResourceLocation> getProviders() { return Collections.unmodifiableSet(PROVIDERS.keySet()); }

    /** The first provider's storage for the block entity there, else the ordinary essentia storage. */
    public static IEssentiaStorage find(Level level, BlockPos pos, Direction side) {
        var entity = level.m_46805_(pos) ? level.m_7702_(pos) : null;
        if (entity != null) for (var provider : PROVIDERS.values()) {
            IEssentiaStorage found = provider.find(entity, side);
            if (found != null) return found;
        }
        return EssentiaStorageApi.at(level, pos, side);
    }
}
