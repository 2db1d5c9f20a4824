// Stand-in for the magic mod's golem marker: a marked block face in a dimension.
package tc4revival.content;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;

public record GolemMarker(ResourceLocation dimension, BlockPos pos, Direction face) {}
