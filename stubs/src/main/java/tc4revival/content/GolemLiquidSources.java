// Stand-in for the magic mod's golem liquid lookup: the fluid handler of the block entity at a position.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fluids.capability.IFluidHandler;

public final class GolemLiquidSources {
    private GolemLiquidSources() {}

    /** Null when the position is unloaded or holds no fluid handler. */
    public static IFluidHandler at(ServerLevel level, BlockPos pos, Direction side) {
        return level.m_46805_(pos) && level.m_7702_(pos) instanceof IFluidHandler handler ? handler : null;
    }
}
