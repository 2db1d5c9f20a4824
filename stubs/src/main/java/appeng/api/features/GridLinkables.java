// Stand-in for AE2's GridLinkables: the registered link handlers per item.
package appeng.api.features;

import java.util.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class GridLinkables {
    private static final Map<Item, IGridLinkableHandler> HANDLERS = new LinkedHashMap<>();
    private GridLinkables() {}

    public static synchronized void register(ItemLike item, IGridLinkableHandler handler) {
        if (HANDLERS.putIfAbsent(item.m_5456_(), handler) != null) throw new IllegalArgumentException("Already linkable: " + item);
    }
    public static IGridLinkableHandler get(ItemLike item) { return HANDLERS.get(item.m_5456_()); }
    public static Map<Item, IGridLinkableHandler> getHandlers() { return Collections.unmodifiableMap(HANDLERS); }
}
