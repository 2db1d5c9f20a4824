// Stand-in for Forge's CraftingHelper: the registered condition serializers, and reading a
// condition JSON ({"type": ...}) through them.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        if (CONDITIONS.putIfAbsent(serializer.getID(), serializer) != null)
            throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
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
        var serializer = (IConditionSerializer<T>) CONDITIONS.get(condition.getID());
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + condition.getID());
        return serializer.getJson(condition);
    }
}
