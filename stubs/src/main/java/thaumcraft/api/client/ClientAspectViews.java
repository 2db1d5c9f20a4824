// Stand-in for the magic mod's client aspect visibility: which aspects the client player has discovered.
package thaumcraft.api.client;

import java.util.Collection;
import java.util.Set;

import net.minecraft.network.chat.Component;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.research.PlayerKnowledge;

public final class ClientAspectViews {
    private static volatile Set<String> discovered = Set.of();

    private ClientAspectViews() {}

    /** Called when the server sends the client player's knowledge. */
    public static void sync(PlayerKnowledge knowledge) { discovered = knowledge.aspects(); }

    /** Primals are known from the start; other aspects once discovered; unknown tags never. */
    public static boolean visible(String tag) {
        Aspect aspect = TCAspects.get(tag);
        return aspect != null && (aspect.primal() || discovered.contains(tag));
    }

    public static Component unknownContents(Collection<String> tags) {
        return Component.m_237110_("tc.aspect.unknown_contents", tags.size());
    }
}
