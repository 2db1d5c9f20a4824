// Stand-in for Forge's IConditionSerializer: reads and writes one condition type's JSON.
package net.minecraftforge.common.crafting.conditions;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface IConditionSerializer<T extends ICondition> {
    void write(JsonObject json, T value);

    T read(JsonObject json);

    ResourceLocation getID();

    default JsonObject getJson(T value) {
        var json = new JsonObject();
        json.addProperty("type", getID().toString());
        write(json, value);
        return json;
    }
}
