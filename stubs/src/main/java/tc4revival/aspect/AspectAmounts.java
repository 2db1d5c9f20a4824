// Stand-in for the magic mod's AspectAmounts: an ordered aspect -> amount list.
package tc4revival.aspect;

import java.util.*;

public final class AspectAmounts {
    private final LinkedHashMap<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        int total = amounts.getOrDefault(aspect, 0) + amount;
        if (total > 0) amounts.put(aspect, total); else amounts.remove(aspect);
        return this;
    }
    public int amount(Aspect aspect) { return amounts.getOrDefault(aspect, 0); }
    public List<Aspect> aspects() { return new ArrayList<>(amounts.keySet()); }
    public Map<Aspect, Integer> view() { return Collections.unmodifiableMap(amounts); }
    public int size() { return amounts.size(); }
    public boolean isEmpty() { return amounts.isEmpty(); }
    public int total() { return amounts.values().stream().mapToInt(Integer::intValue).sum(); }
    public AspectAmounts copy() {
        var copy = new AspectAmounts();
        copy.amounts.putAll(amounts);
        return copy;
    }
}
