// Stand-in for AE2's IPartModel: the model ids a part renders with.
package appeng.api.parts;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public interface IPartModel {
    List<ResourceLocation> getModels();
}
