// Stand-in for ae2wtlib's ItemWUT: the universal terminal item (holding several terminals in one is not stood in).
package de.mari_023.ae2wtlib.wut;
import net.minecraft.world.item.*;
public class ItemWUT extends Item {
    public ItemWUT() { super(new Item.Properties().m_41487_(1)); }
}
