// Stand-in for AE2's ICrankable: a block entity a crank can turn.
package appeng.api.implementations.blockentities;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public interface ICrankable {
    boolean canTurn();
    void applyTurn();

    /** The crankable at the position, as reached from the given side, or null. */
    static ICrankable get(Level level, BlockPos pos, Direction side) {
        return level.m_7702_(pos) instanceof ICrankable crankable ? crankable : null;
    }
}
