// Stand-in for the magic mod's golem API: accessories (backpacks) registered by id with the goals they give a golem, and each accessory's data on a golem.
package thaumcraft.api.golems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.GolemEntity;

public final class GolemApi {
    /** Sets up a golem's goals in place of its core's own goals while the accessory is worn. */
    public interface GoalInstaller {
        void install(GolemEntity golem, GoalSelector goals, GoalSelector targets);
    }

    private record Accessory(Item item, GoalInstaller goals) {}

    private static final Map<ResourceLocation, Accessory> ACCESSORIES = new LinkedHashMap<>();

    private GolemApi() {}

    public static void registerAccessory(ResourceLocation id, Item item, GoalInstaller goals) {
        ACCESSORIES.put(id, new Accessory(item, goals));
    }

    /**
     * Puts a registered accessory on the golem: its data becomes the saved stack, and the golem's
     * goals are set up again. False for an item that is no accessory.
     */
    public static boolean equip(GolemEntity golem, ItemStack stack) {
        for (var entry : ACCESSORIES.entrySet()) {
            if (!stack.m_150930_(entry.getValue().item())) continue;
            golem.accessories.put(entry.getKey(), stack.m_41739_(new CompoundTag()));
            golem.installGoals();
            return true;
        }
        return false;
    }

    /** The installer of the first worn accessory, or null. */
    public static GoalInstaller goals(GolemEntity golem) {
        for (var id : golem.accessories.keySet()) if (ACCESSORIES.containsKey(id)) return ACCESSORIES.get(id).goals();
        return null;
    }

    /** The accessory's data on the golem; an empty tag when it does not wear it. */
    public static CompoundTag data(GolemEntity golem, ResourceLocation id) {
        return golem.accessories.getOrDefault(id, new CompoundTag());
    }

    public static void data(GolemEntity golem, ResourceLocation id, CompoundTag data) {
        golem.accessories.put(id, data);
    }
}
