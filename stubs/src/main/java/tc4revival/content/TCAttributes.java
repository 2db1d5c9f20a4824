// Stand-in for the magic mod's attributes: vis cost discount (all aspects and per primal) and warp, given by gear.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

public final class TCAttributes {
    private static final Attribute VIS_COST_ATTRIBUTE = new Attribute("attribute.tc4revival.vis_cost", 0.0);
    private static final Attribute WARP_ATTRIBUTE = new Attribute("attribute.tc4revival.warp", 0.0);

    /** A discount taken off every vis cost multiplier (0.05 is 5%). */
    public static final Supplier<Attribute> VIS_COST = () -> VIS_COST_ATTRIBUTE;
    public static final Supplier<Attribute> WARP = () -> WARP_ATTRIBUTE;
    /** A further discount per primal aspect. */
    public static final Map<Aspect, Supplier<Attribute>> ASPECT_COSTS = new LinkedHashMap<>();

    static {
        for (Aspect primal : TCAspects.catalog().primals()) {
            var attribute = new Attribute("attribute.tc4revival.vis_cost." + primal.tag(), 0.0);
            ASPECT_COSTS.put(primal, () -> attribute);
        }
    }

    private TCAttributes() {}
}
