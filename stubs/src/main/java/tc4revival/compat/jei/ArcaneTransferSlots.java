// Stand-in for the magic mod's JEI slot mapping: the displayed slot view of each recipe input, in input order.
package tc4revival.compat.jei;

import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.world.item.ItemStack;

public final class ArcaneTransferSlots {
    private ArcaneTransferSlots() {}

    /** The arcane category lays out its input slots first, one per input; later slots are outputs. */
    public static List<IRecipeSlotView> items(IRecipeSlotsView display, List<List<ItemStack>> inputs) {
        var views = display.getSlotViews();
        if (views.size() < inputs.size())
            throw new IllegalArgumentException("Recipe shows " + views.size() + " slots for " + inputs.size() + " inputs");
        return List.copyOf(views.subList(0, inputs.size()));
    }
}
