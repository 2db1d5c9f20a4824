// Stand-in for ae2wtlib's AE2wtlib: its universal terminal and magnet card items.
package de.mari_023.ae2wtlib;

import de.mari_023.ae2wtlib.wut.ItemWUT;

import net.minecraft.world.item.Item;

public final class AE2wtlib {
    public static final ItemWUT UNIVERSAL_TERMINAL = new ItemWUT();
    public static final Item MAGNET_CARD = new Item(new Item.Properties());
}
