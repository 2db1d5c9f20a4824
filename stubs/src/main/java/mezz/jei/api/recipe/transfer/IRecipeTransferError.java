// Stand-in for JEI's transfer error.
package mezz.jei.api.recipe.transfer;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import net.minecraft.client.gui.GuiGraphics;

public interface IRecipeTransferError {
    enum Type { INTERNAL, USER_FACING, COSMETIC }
    Type getType();
    default int getButtonHighlightColor() { return 0x80FFA500; }
    default void showError(GuiGraphics graphics, int mouseX, int mouseY, IRecipeSlotsView slots, int recipeX, int recipeY) {}
}
