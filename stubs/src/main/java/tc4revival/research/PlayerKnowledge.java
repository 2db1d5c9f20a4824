// Stand-in for the magic mod's PlayerKnowledge: research and discovered aspects.
package tc4revival.research;

import java.util.Set;

public record PlayerKnowledge(Set<String> researchMarkers, Set<String> aspects) {}
