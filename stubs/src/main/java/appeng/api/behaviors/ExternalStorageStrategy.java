// Stand-in for AE2's ExternalStorageStrategy: a storage bus's view of one key type in the block it faces.
package appeng.api.behaviors;

import appeng.api.stacks.AEKeyType;
import appeng.api.storage.MEStorage;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;

@FunctionalInterface
public interface ExternalStorageStrategy {
    /** The registered factories per key type. */
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    /** Null when the block holds nothing of this type. */
    MEStorage createWrapper(boolean extractableOnly, Runnable injectOrExtractCallback);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); } // lookup: FACTORIES.get(type)

    @FunctionalInterface
    interface Factory { ExternalStorageStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide); }
}
