// Stand-in for the magic mod's API helper: research checks against the server's knowledge store.
package thaumcraft.api;

import net.minecraft.server.level.ServerPlayer;

import tc4revival.research.KnowledgeSavedData;

public final class ThaumcraftApiHelper {
    private ThaumcraftApiHelper() {}

    public static boolean isResearchComplete(ServerPlayer player, String key) {
        return KnowledgeSavedData.get(player.m_20194_()).snapshot(player.m_20148_())
                .map(knowledge -> knowledge.researchMarkers().contains(key)).orElse(false);
    }
}
