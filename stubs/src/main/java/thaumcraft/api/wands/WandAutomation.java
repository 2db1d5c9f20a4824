// Stand-in for the magic mod's wand automation slot ("automationCore" in the wand's tag).
package thaumcraft.api.wands;

import net.minecraft.world.item.ItemStack;

public final class WandAutomation {
    public static ItemStack core(ItemStack wand) {
        return wand.m_41782_() && wand.m_41783_().m_128441_("automationCore") ? ItemStack.m_41712_(wand.m_41783_().m_128469_("automationCore")) : ItemStack.f_41583_;
    }
}
