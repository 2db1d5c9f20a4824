// Stand-in for JEI's transfer registration; Recorder keeps handlers and calls them as JEI does.
package mezz.jei.api.registration;

import java.util.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * JEI's interface also has getJeiHelpers and addRecipeTransferHandler overloads that take a
 * container class and slot ranges; only these two methods are declared here.
 */
public interface IRecipeTransferRegistration {
    IRecipeTransferHandlerHelper getTransferHelper();
    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType);

    final class Recorder implements IRecipeTransferRegistration {
        /** What the launcher's JEI run registered. */
        public static final Recorder JEI = new Recorder();
        public record Entry(IRecipeTransferHandler<?, ?> handler, RecipeType<?> recipeType) {}
        public final List<Entry> handlers = new ArrayList<>();

        @Override public IRecipeTransferHandlerHelper getTransferHelper() { return IRecipeTransferHandlerHelper.BASIC; }
        @Override public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
            handlers.add(new Entry(handler, recipeType));
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        public IRecipeTransferError transfer(AbstractContainerMenu menu, RecipeType<?> type, Object recipe, IRecipeSlotsView slots, Player player, boolean max, boolean doTransfer) {
            for (Entry entry : handlers) if (entry.recipeType.equals(type) && entry.handler.getContainerClass().isInstance(menu))
                return ((IRecipeTransferHandler) entry.handler).transferRecipe(menu, recipe, slots, player, max, doTransfer);
            return IRecipeTransferHandlerHelper.BASIC.createInternalError();
        }
    }
}
