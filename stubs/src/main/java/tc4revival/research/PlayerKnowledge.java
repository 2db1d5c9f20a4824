// Stand-in for the magic mod's PlayerKnowledge: what one player has researched and which aspects they discovered.
package tc4revival.research;

import java.util.Set;

public record PlayerKnowledge(Set<String> researchMarkers, Set<String> aspects) {
    public PlayerKnowledge {
        researchMarkers = Set.copyOf(researchMarkers);
        aspects = Set.copyOf(aspects);
    }
}
