// Stand-in for AE2's StackExportStrategy: an export bus's way of pushing one key type into the block it faces.
package appeng.api.behaviors;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;

public interface StackExportStrategy {
    /** The registered factories per key type. */
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    /** Moves up to maxAmount from the grid into the target; returns what was moved. */
    long transfer(StackTransferContext context, AEKey what, long maxAmount);
    /** Offers the key to the target directly; returns what it took (or would take). */
    long push(AEKey what, long maxAmount, Actionable mode);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); } // lookup: FACTORIES.get(type)

    @FunctionalInterface
    interface Factory { StackExportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide); }
}
