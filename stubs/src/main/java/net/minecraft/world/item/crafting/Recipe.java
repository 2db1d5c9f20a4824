// Stand-in for Minecraft's Recipe: matches a container, makes a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);
    ItemStack m_5874_(C container, RegistryAccess access);
    ResourceLocation m_6423_();
    RecipeType<?> m_6671_();
    default boolean m_5598_() { return false; }
    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> rest = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < rest.size(); i++) rest.set(i, container.m_8020_(i).getCraftingRemainingItem());
        return rest;
    }
}
