// Stand-in for Minecraft's PartDefinition: a part's named children (one level), before baking.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import net.minecraft.client.model.geom.*;

public class PartDefinition {
    final Map<String, ModelPart> children = new LinkedHashMap<>();
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) { children.put(name, new ModelPart(name, Map.of())); return new PartDefinition(); }
}
