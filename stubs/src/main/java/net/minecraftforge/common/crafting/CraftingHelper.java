// Stand-in for Forge's CraftingHelper: recipe condition serializers by type id.
package net.minecraftforge.common.crafting;

import java.util.*;
import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.*;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        // A repeated id replaces the earlier serializer here; Forge throws on a duplicate.
        CONDITIONS.put(serializer.getID(), serializer);
        return serializer;
    }

    public static ICondition getCondition(JsonObject json) {
        var type = new ResourceLocation(json.get("type").getAsString());
        var serializer = CONDITIONS.get(type);
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + type);
        return serializer.read(json);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ICondition> JsonObject serialize(T condition) {
        return ((IConditionSerializer<T>) CONDITIONS.get(condition.getID())).getJson(condition);
    }
}
