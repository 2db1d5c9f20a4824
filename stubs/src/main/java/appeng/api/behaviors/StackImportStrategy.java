// Stand-in for AE2's StackImportStrategy: an import bus's way of pulling one key type from the block it faces.
package appeng.api.behaviors;

import appeng.api.stacks.AEKeyType;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;

public interface StackImportStrategy {
    /** The registered factories per key type. */
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    boolean transfer(StackTransferContext context);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); } // lookup: FACTORIES.get(type)

    @FunctionalInterface
    interface Factory { StackImportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide); }
}
