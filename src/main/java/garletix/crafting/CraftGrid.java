/*
 * A nine-slot container for places that need a crafting container without an open menu. Each call
 * to m_280657_ builds a new list of the slot stacks in order 0 to 8.
 */
package garletix.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/** A free 3x3 crafting grid, not bound to any menu. */
public class CraftGrid extends SimpleContainer implements CraftingContainer {

    public CraftGrid() {
        super(9);
    }

    @Override
    public List<ItemStack> m_280657_() {
        var items = new ArrayList<ItemStack>(9);
        for (int i = 0; i < 9; i++) items.add(m_8020_(i));
        return items;
    }
}
