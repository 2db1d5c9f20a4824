// Stand-in for JEI's view of one slot of a shown recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView { void drawHighlight(net.minecraft.client.gui.GuiGraphics graphics, int color); }
