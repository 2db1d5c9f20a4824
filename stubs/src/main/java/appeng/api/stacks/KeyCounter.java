// Stand-in for AE2's KeyCounter: amounts per key, in insertion order.
package appeng.api.stacks;

import appeng.api.config.FuzzyMode;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;

public final class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
    private final Object2LongLinkedOpenHashMap<AEKey> map = new Object2LongLinkedOpenHashMap<>();

    public void add(AEKey key, long amount) { map.addTo(key, amount); }
    public void remove(AEKey key, long amount) { map.addTo(key, -amount); }
    public long get(AEKey key) { return map.getLong(key); }
    public void removeZeros() { map.values().removeIf(v -> v == 0); }
    public int size() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public void clear() { map.clear(); }
    /** Entries whose key has the same primary key (for items: the same item, any tag). */
    public Collection<Object2LongMap.Entry<AEKey>> findFuzzy(AEKey key, FuzzyMode mode) {
        var found = new ArrayList<Object2LongMap.Entry<AEKey>>();
        for (var e : this) if (key.fuzzyEquals(e.getKey(), mode)) found.add(e);
        return found;
    }
    @Override public Iterator<Object2LongMap.Entry<AEKey>> iterator() { return map.object2LongEntrySet().iterator(); }
    @Override public String toString() { return map.toString(); }
}
