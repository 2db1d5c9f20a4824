// Stand-in for AE2's PartModels: the part model ids registered for loading.
package appeng.api.parts;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class PartModels {
    private static final Set<ResourceLocation> MODELS = new LinkedHashSet<>();
    private PartModels() {}

    public static synchronized void registerModels(Collection<ResourceLocation> ids) { MODELS.addAll(ids); }
    public static void registerModels(ResourceLocation... ids) { registerModels(Arrays.asList(ids)); }
    public static Set<ResourceLocation> getModels() { return Collections.unmodifiableSet(MODELS); }
}
