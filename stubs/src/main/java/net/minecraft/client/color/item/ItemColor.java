// Stand-in for Minecraft's ItemColor: the tint of an item stack's layer.
package net.minecraft.client.color.item;

public interface ItemColor {
    int m_92671_(net.minecraft.world.item.ItemStack stack, int tintIndex);
}
