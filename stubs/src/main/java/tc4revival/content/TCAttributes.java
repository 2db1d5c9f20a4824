// Stand-in for the magic mod's attributes: vis cost discounts and warp.
package tc4revival.content;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import tc4revival.aspect.*;

public final class TCAttributes {
    private static final Attribute COST = new Attribute("attribute.tc4revival.vis_cost", 0), WARP_ATTRIBUTE = new Attribute("attribute.tc4revival.warp", 0);
    public static final Supplier<Attribute> VIS_COST = () -> COST, WARP = () -> WARP_ATTRIBUTE;
    public static final Map<Aspect, Supplier<Attribute>> ASPECT_COSTS = new LinkedHashMap<>();

    static {
        for (Aspect primal : TCAspects.catalog().primals()) {
            var attribute = new Attribute("attribute.tc4revival.vis_cost." + primal.tag(), 0);
            ASPECT_COSTS.put(primal, () -> attribute);
        }
    }
}
