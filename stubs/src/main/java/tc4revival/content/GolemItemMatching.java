// Stand-in for the magic mod's golem item matching.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

public final class GolemItemMatching {
    public static boolean matches(ItemStack candidate, ItemStack wanted, GolemEntity.Configuration configuration) {
        return configuration.ignoreNbt ? candidate.m_41720_() == wanted.m_41720_() : ItemStack.m_150942_(candidate, wanted);
    }
}
