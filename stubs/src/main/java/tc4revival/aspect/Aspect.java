// Stand-in for the magic mod's Aspect: tag, colour, components (none for a primal).
package tc4revival.aspect;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public record Aspect(String tag, int color, List<Aspect> components) {
    public boolean primal() { return components.isEmpty(); }
    public ResourceLocation texture() { return new ResourceLocation("thaumcraft", "textures/aspects/" + tag + ".png"); }
    @Override public String toString() { return tag; }
}
