// Stand-in for Minecraft's EnchantmentHelper: reads a stack's enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    public static boolean m_44920_(ItemStack stack) {
        if (stack.m_41783_() == null) return false;
        // Any matching entry counts here, even at level 0, unlike Minecraft.
        for (Tag t : stack.m_41783_().m_128437_("Enchantments", 10))
            if (((CompoundTag) t).m_128461_("id").equals("minecraft:binding_curse")) return true;
        return false;
    }
}
