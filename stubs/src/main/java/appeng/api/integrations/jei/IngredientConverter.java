// Stand-in for AE2's IngredientConverter: converts one JEI ingredient type to and from generic stacks.
package appeng.api.integrations.jei;

import appeng.api.stacks.GenericStack;
import mezz.jei.api.ingredients.IIngredientType;

public interface IngredientConverter<T> {
    IIngredientType<T> getIngredientType();
    GenericStack getStackFromIngredient(T ingredient);
    T getIngredientFromStack(GenericStack stack);
}
