// Stand-in for JEI's view of one slot of a displayed recipe.
package mezz.jei.api.gui.ingredient;

import net.minecraft.client.gui.GuiGraphics;

public interface IRecipeSlotView {
    void drawHighlight(GuiGraphics graphics, int color);
}
