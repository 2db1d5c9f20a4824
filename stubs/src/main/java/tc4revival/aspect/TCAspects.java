// Stand-in for the magic mod's aspect catalog: the six primals and the compound aspects, looked up by tag.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class TCAspects {
    // tag colour [component component]; components are always listed before their compounds.
    private static final String DATA = "aer ffff7e,terra 56c000,ignis ff5a01,aqua 3cd4fc,ordo d5d4ec,perditio 404040,"
            + "vacuos 888888 aer perditio,lux fff663 aer ignis,tempestas ffffff aer aqua,motus cdccf4 aer ordo,"
            + "gelum e1ffff ignis perditio,vitreus 80ffff terra ordo,victus de0005 aqua terra,venenum 89f000 aqua perditio,"
            + "potentia c0ffff ordo ignis,permutatio 578357 motus aqua,metallum b5b5cd terra vitreus,"
            + "mortuus 887788 victus perditio,volatus e7e7d7 aer motus,tenebrae 222222 vacuos lux,"
            + "spiritus ebebfb victus mortuus,sano ff2f34 victus ordo,iter e0585b motus terra,alienis 805080 vacuos tenebrae,"
            + "praecantatio 9700c0 vacuos potentia,auram ffc0ff praecantatio aer,vitium 800080 praecantatio perditio,"
            + "limus 01f800 victus aqua,herba 01ac00 victus terra,arbor 876531 aer herba,bestia 9f6409 motus victus,"
            + "corpus ee478d mortuus bestia,exanimis 3a4000 motus mortuus,cognitio ffc2b3 terra spiritus,"
            + "sensus 0fd9ff aer spiritus,humanus ffd7c0 bestia cognitio,messis e1b371 herba humanus,"
            + "perfodio dcd2d8 humanus terra,instrumentum 4040ee humanus ordo,meto eead82 messis instrumentum,"
            + "telum c05050 instrumentum ignis,tutamen 00c000 instrumentum terra,fames 9a0305 victus vacuos,"
            + "lucrum e6be44 humanus fames,fabrico 809d80 humanus instrumentum,pannus eaeac2 instrumentum bestia,"
            + "machina 8080a0 motus instrumentum,vinculum 9a8080 motus perditio";
    private static final Catalog CATALOG = new Catalog();
    private static final Map<Item, AspectAmounts> OBJECTS = new java.util.HashMap<>();

    static {
        for (String row : DATA.split(",")) {
            String[] f = row.split(" ");
            var parts = new ArrayList<Aspect>();
            for (int i = 2; i < f.length; i++) parts.add(CATALOG.require(f[i]));
            CATALOG.byTag.put(f[0], new Aspect(f[0], Integer.parseInt(f[1], 16), List.copyOf(parts)));
        }
    }

    private TCAspects() {}

    /** Registers the aspects an item is made of (the magic mod's object tags). */
    public static void registerObject(ItemLike item, AspectAmounts aspects) { OBJECTS.put(item.m_5456_(), aspects.copy()); }

    public static AspectAmounts objectAspects(Item item) {
        var aspects = OBJECTS.get(item);
        return aspects == null ? new AspectAmounts() : aspects.copy();
    }

    public static Catalog catalog() { return CATALOG; }

    public static Aspect get(LegacyAspect legacy) { return CATALOG.require(legacy.tag); }

    /** The aspect with this tag, or null. */
    public static Aspect get(String tag) { return CATALOG.byTag.get(tag); }

    public static final class Catalog {
        private final LinkedHashMap<String, Aspect> byTag = new LinkedHashMap<>();

        public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : byTag.get(tag)); }

        public Aspect require(String tag) {
            return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect: " + tag));
        }

        public List<Aspect> all() { return Collections.unmodifiableList(new ArrayList<>(byTag.values())); }

        public List<Aspect> primals() { return byTag.values().stream().filter(Aspect::primal).toList(); }
    }
}
