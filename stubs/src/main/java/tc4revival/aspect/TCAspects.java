// Stand-in for the magic mod's aspect catalog and the aspects registered for items.
package tc4revival.aspect;

import java.util.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class TCAspects {
    private static final String DATA = "aer ffff7e,terra 56c000,ignis ff5a01,aqua 3cd4fc,ordo d5d4ec,perditio 404040,vacuos 888888 aer perditio,"
            + "lux fff663 aer ignis,tempestas ffffff aer aqua,motus cdccf4 aer ordo,gelum e1ffff ignis perditio,vitreus 80ffff terra ordo,"
            + "victus de0005 aqua terra,venenum 89f000 aqua perditio,potentia c0ffff ordo ignis,permutatio 578357 motus aqua,"
            + "metallum b5b5cd terra vitreus,praecantatio 9700c0 vacuos potentia";
    private static final Catalog CATALOG = new Catalog();
    private static final Map<Item, AspectAmounts> OBJECTS = new HashMap<>();

    static {
        for (String row : DATA.split(",")) {
            String[] f = row.split(" ");
            var parts = new ArrayList<Aspect>();
            for (int i = 2; i < f.length; i++) parts.add(CATALOG.require(f[i]));
            CATALOG.byTag.put(f[0], new Aspect(f[0], Integer.parseInt(f[1], 16), List.copyOf(parts)));
        }
    }

    public static Catalog catalog() { return CATALOG; }
    public static Aspect get(LegacyAspect legacy) { return CATALOG.require(legacy.tag); }
    public static Aspect get(String tag) { return CATALOG.byTag.get(tag); }
    public static void registerObject(ItemLike item, AspectAmounts aspects) { OBJECTS.put(item.m_5456_(), aspects.copy()); }
    public static AspectAmounts objectAspects(Item item) { return OBJECTS.getOrDefault(item, new AspectAmounts()).copy(); }

    public static final class Catalog {
        private final LinkedHashMap<String, Aspect> byTag = new LinkedHashMap<>();

        public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : byTag.get(tag)); }
        public Aspect require(String tag) { return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect: " + tag)); }
        public List<Aspect> all() { return List.copyOf(byTag.values()); }
        public List<Aspect> primals() { return byTag.values().stream().filter(Aspect::primal).toList(); }
    }
}
