// Stand-in for the magic mod's alchemical furnace: the aspects an item smelts into.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.*;

public final class AlchemyFurnaceBlockEntity {
    public static AspectAmounts inputAspects(ItemStack stack) {
        if (stack.m_41619_()) return new AspectAmounts();
        return stack.m_41720_() instanceof StoredAspectItem carrier ? carrier.storedAspects(stack).copy() : TCAspects.objectAspects(stack.m_41720_());
    }
}
