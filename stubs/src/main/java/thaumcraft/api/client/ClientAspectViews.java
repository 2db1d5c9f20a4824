// Stand-in for the magic mod's client aspect visibility (primals, then discovered aspects).
package thaumcraft.api.client;

import java.util.*;
import net.minecraft.network.chat.Component;
import tc4revival.aspect.*;
import tc4revival.research.PlayerKnowledge;

public final class ClientAspectViews {
    private static volatile Set<String> discovered = Set.of();

    public static void sync(PlayerKnowledge knowledge) { discovered = knowledge.aspects(); }
    public static boolean visible(String tag) {
        Aspect aspect = TCAspects.get(tag);
        return aspect != null && (aspect.primal() || discovered.contains(tag));
    }
    public static Component unknownContents(Collection<String> tags) { return Component.m_237110_("tc.aspect.unknown_contents", tags.size()); }
}
