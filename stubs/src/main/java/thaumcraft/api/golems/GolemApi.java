// Stand-in for the magic mod's golem API: accessories with their goals, and their data on a golem.
package thaumcraft.api.golems;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.*;
import tc4revival.content.GolemEntity;

public final class GolemApi {
    public interface GoalInstaller { void install(GolemEntity golem, GoalSelector goals, GoalSelector targets); }
    private record Accessory(Item item, GoalInstaller goals) {}
    private static final Map<ResourceLocation, Accessory> ACCESSORIES = new LinkedHashMap<>();

    public static void registerAccessory(ResourceLocation id, Item item, GoalInstaller goals) { ACCESSORIES.put(id, new Accessory(item, goals)); }
    public static boolean equip(GolemEntity golem, ItemStack stack) {
        for (var entry : ACCESSORIES.entrySet()) {
            if (!stack.m_150930_(entry.getValue().item())) continue;
            golem.accessories.put(entry.getKey(), stack.m_41739_(new CompoundTag()));
            golem.installGoals();
            return true;
        }
        return false;
    }
    public static GoalInstaller goals(GolemEntity golem) {
        for (var id : golem.accessories.keySet()) if (ACCESSORIES.containsKey(id)) return ACCESSORIES.get(id).goals();
        return null;
    }
    public static CompoundTag data(GolemEntity golem, ResourceLocation id) { return golem.accessories.getOrDefault(id, new CompoundTag()); }
    public static void data(GolemEntity golem, ResourceLocation id, CompoundTag data) { golem.accessories.put(id, data); }
}
