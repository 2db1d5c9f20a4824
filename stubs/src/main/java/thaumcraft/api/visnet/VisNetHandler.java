// Stand-in for the magic mod's vis net: relays hold vis at positions; within 8 blocks drains them.
package thaumcraft.api.visnet;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import tc4revival.aspect.*;

public final class VisNetHandler {
    private static final Map<Level, Map<BlockPos, AspectAmounts>> RELAYS = new WeakHashMap<>();
    private VisNetHandler() {}
    public static AspectAmounts relay(Level level, BlockPos pos) { return RELAYS.computeIfAbsent(level, l -> new LinkedHashMap<>()).computeIfAbsent(pos, p -> new AspectAmounts()); }
    public static boolean linked(Level level, BlockPos pos) { return !inRange(level, pos).isEmpty(); }
    public static int drainVis(Level level, BlockPos pos, Aspect aspect, int amount) {
        int taken = 0;
        for (var held : inRange(level, pos)) { int part = Math.min(amount - taken, held.amount(aspect)); held.add(aspect, -part); taken += part; }
        return taken;
    }
    private static List<AspectAmounts> inRange(Level level, BlockPos pos) {
        return RELAYS.getOrDefault(level, Map.of()).entrySet().stream().filter(r -> r.getKey().m_123331_(pos) <= 64)
                .sorted(Comparator.comparingDouble(r -> r.getKey().m_123331_(pos))).map(Map.Entry::getValue).toList();
    }
}
