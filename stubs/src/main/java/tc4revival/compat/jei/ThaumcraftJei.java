// Stand-in for the magic mod's JEI types and aspect ingredient.
package tc4revival.compat.jei;

import java.util.Map;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import tc4revival.research.BrowserRecipe;

public final class ThaumcraftJei {
    public record AspectValue(String tag, int amount) {}
    public static final Map<String, RecipeType<BrowserRecipe>> TYPES = Map.of("arcane", RecipeType.create("thaumcraft", "arcane", BrowserRecipe.class));
    public static final IIngredientType<AspectValue> ASPECTS = () -> AspectValue.class;
}
