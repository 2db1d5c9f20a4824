// Stand-in for Forge's FluidUtil: the fluid an item holds (here, a filled bucket's 1000 mB).
package net.minecraftforge.fluids;

import java.util.Optional;
import net.minecraft.world.item.*;

public final class FluidUtil {
    public static Optional<FluidStack> getFluidContained(ItemStack stack) {
        if (!(stack.m_41720_() instanceof BucketItem bucket)) return Optional.empty();
        var held = new FluidStack(bucket.getFluid(), 1000);
        return held.isEmpty() ? Optional.empty() : Optional.of(held);
    }
}
