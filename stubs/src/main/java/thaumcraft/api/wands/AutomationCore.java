// Stand-in for the magic mod's automation core: lends its owner's research unless disabled.
package thaumcraft.api.wands;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import tc4revival.research.*;

public interface AutomationCore {
    default UUID owner(ItemStack stack) { return stack.m_41782_() && stack.m_41783_().m_128403_("owner") ? stack.m_41783_().m_128342_("owner") : null; }
    default boolean enabled(ItemStack stack) { return owner(stack) != null && !stack.m_41783_().m_128471_("disabled"); }
    default Set<String> research(ItemStack stack, ServerLevel level) {
        UUID owner = owner(stack);
        return owner == null ? Set.of() : KnowledgeSavedData.get(level.m_7654_()).snapshot(owner).map(PlayerKnowledge::researchMarkers).orElse(Set.of());
    }
}
