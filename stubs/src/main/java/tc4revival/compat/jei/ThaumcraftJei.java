// Stand-in for the magic mod's JEI integration: its recipe types by name and the aspect ingredient type.
package tc4revival.compat.jei;

import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

import tc4revival.research.BrowserRecipe;

public final class ThaumcraftJei {
    /** An aspect shown as a JEI ingredient: its tag and an amount. */
    public record AspectValue(String tag, int amount) {}

    public static final Map<String, RecipeType<BrowserRecipe>> TYPES =
            Map.of("arcane", RecipeType.create("thaumcraft", "arcane", BrowserRecipe.class));

    public static final IIngredientType<AspectValue> ASPECTS = () -> AspectValue.class;

    private ThaumcraftJei() {}
}
