// Stand-in for the magic mod's automation core: an item bound to its owner ("owner" UUID in its tag) that lends the owner's research to machines unless switched off ("disabled").
package thaumcraft.api.wands;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

public interface AutomationCore {
    default UUID owner(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128403_("owner") ? stack.m_41783_().m_128342_("owner") : null;
    }

    default boolean enabled(ItemStack stack) {
        return owner(stack) != null && !stack.m_41783_().m_128471_("disabled");
    }

    /** What the owner has researched, as the server knows it now. */
    default Set<String> research(ItemStack stack, ServerLevel level) {
        UUID owner = owner(stack);
        return owner == null ? Set.of() : KnowledgeSavedData.get(level.m_7654_()).snapshot(owner)
                .map(PlayerKnowledge::researchMarkers).orElse(Set.of());
    }
}
