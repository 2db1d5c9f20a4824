// Stand-in for ae2wtlib's ItemWT: boolean settings of a wireless terminal in its stack's tag.
package de.mari_023.ae2wtlib.terminal;
import net.minecraft.world.item.*;
public final class ItemWT {
    public static boolean getBoolean(ItemStack stack, String key) { return stack.m_41783_() != null && stack.m_41783_().m_128471_(key); }
}
