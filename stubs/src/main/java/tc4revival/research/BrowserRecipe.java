// Stand-in for the magic mod's recipe as JEI shows it: input choices per slot.
package tc4revival.research;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record BrowserRecipe(List<List<ItemStack>> inputs) {}
