// Stand-in for the magic mod's golem liquid lookup.
package tc4revival.content;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fluids.capability.IFluidHandler;

public final class GolemLiquidSources {
    public static IFluidHandler at(ServerLevel level, BlockPos pos, Direction side) {
        return level.m_46805_(pos) && level.m_7702_(pos) instanceof IFluidHandler handler ? handler : null;
    }
}
