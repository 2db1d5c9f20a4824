// Stand-in for JEI's view of a displayed recipe's slots, in layout order.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
}
