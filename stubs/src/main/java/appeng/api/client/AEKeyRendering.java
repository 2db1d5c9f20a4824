// Stand-in for AE2's AEKeyRendering: the registered key renderers per key type.
package appeng.api.client;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import java.util.*;

public final class AEKeyRendering {
    private static final Map<AEKeyType, AEKeyRenderHandler<?>> HANDLERS = new LinkedHashMap<>();
    private AEKeyRendering() {}

    public static synchronized <T extends AEKey> void register(AEKeyType type, Class<T> keyClass, AEKeyRenderHandler<T> handler) {
        if (!keyClass.equals(type.getKeyClass())) throw new IllegalArgumentException(keyClass + " is not the key class of " + type);
        if (HANDLERS.putIfAbsent(type, handler) != null) throw new IllegalArgumentException("Renderer already registered for " + type);
    }
    public static Map<AEKeyType, AEKeyRenderHandler<?>> getHandlers() { return Collections.unmodifiableMap(HANDLERS); }
}
