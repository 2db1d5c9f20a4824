// Stand-in for the magic mod's data-pack field readers (errors name the field).
package thaumcraft.api.data;

import com.google.gson.*;
import java.math.BigDecimal;
import net.minecraft.resources.ResourceLocation;

public final class PackFields {
    public static String id(JsonObject row, String name) {
        JsonElement value = row.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) throw new IllegalArgumentException(name + ": expected a string id");
        if (ResourceLocation.m_135820_(value.getAsString()) == null) throw new IllegalArgumentException(name + ": invalid id '" + value.getAsString() + "'");
        return value.getAsString();
    }
    public static int integer(JsonObject row, String name, int min, int max) {
        JsonElement value = row.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException(name + ": expected a number");
        BigDecimal number = value.getAsBigDecimal();
        if (number.stripTrailingZeros().scale() > 0 || number.compareTo(BigDecimal.valueOf(min)) < 0 || number.compareTo(BigDecimal.valueOf(max)) > 0)
            throw new IllegalArgumentException(name + ": expected a whole number from " + min + " to " + max);
        return number.intValueExact();
    }
}
