// Stand-in for AE2's ContainerItemStrategies: the registered container-item strategies, looked up per key type.
package appeng.api.behaviors;

import appeng.api.stacks.AEKeyType;
import java.util.*;

public final class ContainerItemStrategies {
    private static final Map<AEKeyType, ContainerItemStrategy<?, ?>> STRATEGIES = new LinkedHashMap<>();
    private ContainerItemStrategies() {}

    static synchronized void register(AEKeyType type, Class<?> keyClass, ContainerItemStrategy<?, ?> strategy) {
        if (!keyClass.equals(type.getKeyClass())) throw new IllegalArgumentException(keyClass + " is not the key class of " + type);
        if (STRATEGIES.putIfAbsent(type, strategy) != null) throw new IllegalArgumentException("Strategy already registered for " + type);
    }
    public static ContainerItemStrategy<?, ?> get(AEKeyType type) { return STRATEGIES.get(type); }
    public static Map<AEKeyType, ContainerItemStrategy<?, ?>> getStrategies() { return Collections.unmodifiableMap(STRATEGIES); }
}
