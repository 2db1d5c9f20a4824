// Stand-in for JEI's view of a shown recipe's slots, in layout order.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView { java.util.List<IRecipeSlotView> getSlotViews(); }
