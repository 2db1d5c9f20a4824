// Stand-in for the magic mod's API helper: research checks.
package thaumcraft.api;

import net.minecraft.server.level.ServerPlayer;
import tc4revival.research.KnowledgeSavedData;

public final class ThaumcraftApiHelper {
    public static boolean isResearchComplete(ServerPlayer player, String key) {
        return KnowledgeSavedData.get(player.m_20194_()).snapshot(player.m_20148_()).map(k -> k.researchMarkers().contains(key)).orElse(false);
    }
}
