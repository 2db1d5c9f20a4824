// Stand-in for AE2's Locatables: things found by a key per level (quantum network bridges by frequency).
package appeng.api.features;

import appeng.api.networking.security.IActionHost;
import java.util.*;
import net.minecraft.world.level.Level;

public final class Locatables {
    private static final Type<IActionHost> QUANTUM_NETWORK_BRIDGES = new Type<>();
    private Locatables() {}

    public static Type<IActionHost> quantumNetworkBridges() { return QUANTUM_NETWORK_BRIDGES; }

    public static final class Type<T> {
        private final Map<Level, Map<Long, T>> byLevel = new WeakHashMap<>();

        public synchronized void register(Level level, long key, T value) { byLevel.computeIfAbsent(level, l -> new HashMap<>()).put(key, value); }
        public synchronized T get(Level level, long key) { return byLevel.getOrDefault(level, Map.of()).get(key); }
    }
}
