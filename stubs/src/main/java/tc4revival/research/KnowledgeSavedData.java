// Stand-in for the magic mod's knowledge store: research and aspects per player, with revisions.
package tc4revival.research;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public final class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();
    private final Map<UUID, Long> revisions = new HashMap<>();

    public static synchronized KnowledgeSavedData get(MinecraftServer server) { return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData()); }
    public Optional<PlayerKnowledge> snapshot(UUID player) { return Optional.ofNullable(players.get(player)); }
    public long revision(UUID player) { return revisions.getOrDefault(player, 0L); }
    public void grantResearch(UUID player, String... keys) {
        var old = players.getOrDefault(player, new PlayerKnowledge(Set.of(), Set.of()));
        var markers = new HashSet<>(old.researchMarkers());
        markers.addAll(List.of(keys));
        players.put(player, new PlayerKnowledge(Set.copyOf(markers), old.aspects()));
        revisions.merge(player, 1L, Long::sum);
    }
}
