// Stand-in for Minecraft's inventory ContainerListener: told which menu slots and data changed on broadcast.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void m_7934_(AbstractContainerMenu menu, int slot, ItemStack stack);
    void m_150524_(AbstractContainerMenu menu, int index, int value);
}
