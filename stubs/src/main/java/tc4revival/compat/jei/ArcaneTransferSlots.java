// Stand-in for the magic mod's JEI slot mapping: input i is slot view i.
package tc4revival.compat.jei;

import java.util.List;
import mezz.jei.api.gui.ingredient.*;
import net.minecraft.world.item.ItemStack;

public final class ArcaneTransferSlots {
    public static List<IRecipeSlotView> items(IRecipeSlotsView display, List<List<ItemStack>> inputs) {
        return List.copyOf(display.getSlotViews().subList(0, inputs.size()));
    }
}
