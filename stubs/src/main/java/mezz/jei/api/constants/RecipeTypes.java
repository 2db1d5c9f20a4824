// Stand-in for JEI's built-in recipe types.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.CraftingRecipe;

public final class RecipeTypes {
    /**
     * Only crafting here; JEI defines many more types.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = RecipeType.create("minecraft", "crafting", CraftingRecipe.class);
}
