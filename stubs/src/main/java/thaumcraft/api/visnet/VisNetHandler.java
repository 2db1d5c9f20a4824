// Stand-in for the magic mod's vis network: vis relays hold vis (hundredths, per primal) at positions of a level; a position within a relay's range is linked and may drain it.
package thaumcraft.api.visnet;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public final class VisNetHandler {
    /** How far (in blocks) a relay reaches. */
    public static final int RANGE = 8;
    private static final Map<Level, Map<BlockPos, AspectAmounts>> RELAYS = new WeakHashMap<>();

    private VisNetHandler() {}

    /** Places a relay at pos, or adds the vis to the one there. */
    public static synchronized void relay(Level level, BlockPos pos, AspectAmounts vis) {
        var held = RELAYS.computeIfAbsent(level, l -> new LinkedHashMap<>()).computeIfAbsent(pos.m_7949_(), p -> new AspectAmounts());
        vis.view().forEach(held::add);
    }

    private static boolean inRange(BlockPos relay, BlockPos pos) { return relay.m_123331_(pos) <= RANGE * RANGE; }

    public static synchronized boolean linked(Level level, BlockPos pos) {
        return RELAYS.getOrDefault(level, Map.of()).keySet().stream().anyMatch(relay -> inRange(relay, pos));
    }

    /** Takes up to amount from the relays in range, nearest first; returns what was taken. */
    public static synchronized int drainVis(Level level, BlockPos pos, Aspect aspect, int amount) {
        int taken = 0;
        var relays = RELAYS.getOrDefault(level, Map.of()).entrySet().stream()
                .filter(e -> inRange(e.getKey(), pos))
                .sorted(Comparator.comparingDouble(e -> e.getKey().m_123331_(pos))).toList();
        for (var relay : relays) {
            int part = Math.min(amount - taken, relay.getValue().amount(aspect));
            relay.getValue().add(aspect, -part);
            taken += part;
        }
        return taken;
    }
}
