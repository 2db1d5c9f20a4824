// Stand-in for the magic mod's arcane recipe type holder.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.RecipeType;

public final class TCArcane {
    private static final RecipeType<ArcaneRecipe> TYPE = RecipeType.m_44119_("thaumcraft:arcane_crafting");
    public static final Supplier<RecipeType<ArcaneRecipe>> RECIPE_TYPE = () -> TYPE;
}
