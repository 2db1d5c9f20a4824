// Stand-in for the magic mod's essentia-carrying item interface.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;

public interface StoredAspectItem {
    AspectAmounts storedAspects(ItemStack stack);
}
