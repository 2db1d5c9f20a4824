// Stand-in for AE2's AEKeyTypes: the registry of key types (items and fluids built in), by id.
package appeng.api.stacks;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class AEKeyTypes {
    private static final List<AEKeyType> TYPES = new ArrayList<>(List.of(AEKeyType.items(), AEKeyType.fluids()));
    private AEKeyTypes() {}

    public static synchronized void register(AEKeyType type) {
        if (get(type.getId()) != null) throw new IllegalStateException("Key type already registered: " + type.getId());
        TYPES.add(type);
    }
    public static AEKeyType get(ResourceLocation id) {
        for (var type : TYPES) if (type.getId().equals(id)) return type;
        return null;
    }
    public static List<AEKeyType> getAll() { return Collections.unmodifiableList(TYPES); }
}
