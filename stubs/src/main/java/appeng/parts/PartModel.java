// Stand-in for AE2's PartModel: the static models a part is drawn with.
package appeng.parts;
import appeng.api.parts.*;
import java.util.*;
import net.minecraft.resources.*;
public record PartModel(List<ResourceLocation> getModels) implements IPartModel {
    public PartModel(ResourceLocation... models) { this(List.of(models)); }
}
