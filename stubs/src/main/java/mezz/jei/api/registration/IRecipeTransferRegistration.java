// Stand-in for JEI's transfer registration; Recorder keeps what plugins register and hands a recipe to the matching handler as JEI does.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IRecipeTransferRegistration {
    IRecipeTransferHandlerHelper getTransferHelper();

    <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler,
                                                                       RecipeType<R> recipeType);

    final class Recorder implements IRecipeTransferRegistration {
        public record Entry(IRecipeTransferHandler<?, ?> handler, RecipeType<?> recipeType) {}

        public final List<Entry> handlers = new ArrayList<>();

        @Override public IRecipeTransferHandlerHelper getTransferHelper() { return IRecipeTransferHandlerHelper.BASIC; }

        @Override
        public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler,
                                                                                  RecipeType<R> recipeType) {
            handlers.add(new Entry(handler, recipeType));
        }

        /** The first handler for this recipe type whose container class fits the open menu, or null. */
        public IRecipeTransferHandler<?, ?> find(AbstractContainerMenu menu, RecipeType<?> recipeType) {
            for (Entry entry : handlers)
                if (entry.recipeType.equals(recipeType) && entry.handler.getContainerClass().isInstance(menu)) return entry.handler;
            return null;
        }

        /** What JEI does on the transfer button: check (doTransfer false) or move the recipe. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public IRecipeTransferError transfer(AbstractContainerMenu menu, RecipeType<?> recipeType, Object recipe,
                                             IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer) {
            IRecipeTransferHandler handler = find(menu, recipeType);
            if (handler == null) return IRecipeTransferHandlerHelper.BASIC.createInternalError();
            return handler.transferRecipe(menu, recipe, slots, player, maxTransfer, doTransfer);
        }
    }
}
