// Stand-in for AE2's CellConfig: a cell item's partition, kept in the stack's NBT under "config".
package appeng.items.contents;

import appeng.api.stacks.AEKeyFilter;
import appeng.util.ConfigInventory;
import net.minecraft.world.item.ItemStack;

public final class CellConfig {
    private CellConfig() {}

    public static ConfigInventory create(AEKeyFilter filter, ItemStack stack, int size) {
        var holder = new ConfigInventory[1];
        holder[0] = new ConfigInventory(filter, size, () -> holder[0].writeToChildTag(stack.m_41784_(), "config"));
        if (stack.m_41782_()) holder[0].readFromChildTag(stack.m_41783_(), "config");
        return holder[0];
    }
}
