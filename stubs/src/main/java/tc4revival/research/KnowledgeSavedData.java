// Stand-in for the magic mod's per-server knowledge store: which player knows which research and aspects, with a revision per player.
package tc4revival.research;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public final class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();
    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();
    private final Map<UUID, Long> revisions = new HashMap<>();

    public static synchronized KnowledgeSavedData get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData());
    }

    public Optional<PlayerKnowledge> snapshot(UUID player) { return Optional.ofNullable(players.get(player)); }

    /** Grows by one with every change to the player's knowledge. */
    public long revision(UUID player) { return revisions.getOrDefault(player, 0L); }

    public void grantResearch(UUID player, String... keys) { change(player, keys, true); }

    public void discoverAspects(UUID player, String... tags) { change(player, tags, false); }

    private void change(UUID player, String[] values, boolean research) {
        var old = players.getOrDefault(player, new PlayerKnowledge(Set.of(), Set.of()));
        var markers = new HashSet<>(old.researchMarkers());
        var aspects = new HashSet<>(old.aspects());
        for (String value : values) (research ? markers : aspects).add(value);
        players.put(player, new PlayerKnowledge(markers, aspects));
        revisions.merge(player, 1L, Long::sum);
    }
}
