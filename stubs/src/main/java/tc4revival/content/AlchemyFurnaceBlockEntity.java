// Stand-in for the magic mod's alchemical furnace: what aspects an item smelts into (its registered object aspects, or the essentia an item carries).
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class AlchemyFurnaceBlockEntity {
    private AlchemyFurnaceBlockEntity() {}

    /** The aspects one of this item gives; empty when it has none. */
    public static AspectAmounts inputAspects(ItemStack stack) {
        if (stack.m_41619_()) return new AspectAmounts();
        if (stack.m_41720_() instanceof StoredAspectItem carrier) return carrier.storedAspects(stack).copy();
        return TCAspects.objectAspects(stack.m_41720_());
    }
}
