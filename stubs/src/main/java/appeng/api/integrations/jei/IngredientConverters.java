// Stand-in for AE2's IngredientConverters: the registered JEI ingredient converters.
package appeng.api.integrations.jei;

import java.util.*;

public final class IngredientConverters {
    private static final List<IngredientConverter<?>> CONVERTERS = new ArrayList<>();
    private IngredientConverters() {}

    /** False when a converter for the same ingredient type is already registered. */
    public static synchronized boolean register(IngredientConverter<?> converter) {
        for (var existing : CONVERTERS) if (existing.getIngredientType() == converter.getIngredientType()) return false;
        return CONVERTERS.add(converter);
    }
    public static List<IngredientConverter<?>> getConverters() { return Collections.unmodifiableList(CONVERTERS); }
}
