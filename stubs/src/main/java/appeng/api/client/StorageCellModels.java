// Stand-in for AE2's StorageCellModels: the drive model each cell item shows in a drive.
package appeng.api.client;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class StorageCellModels {
    private static final Map<Item, ResourceLocation> MODELS = new LinkedHashMap<>();
    private StorageCellModels() {}

    public static synchronized void registerModel(ItemLike item, ResourceLocation model) {
        if (MODELS.putIfAbsent(item.m_5456_(), model) != null) throw new IllegalArgumentException("Cell model already registered for " + item);
    }
    public static Map<Item, ResourceLocation> models() { return Collections.unmodifiableMap(MODELS); }
}
