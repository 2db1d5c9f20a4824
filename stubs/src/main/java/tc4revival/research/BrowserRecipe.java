// Stand-in for the magic mod's recipe as its browser (and JEI) shows it: the choices for each input slot, in grid order, and the output.
package tc4revival.research;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record BrowserRecipe(List<List<ItemStack>> inputs, ItemStack output) {}
