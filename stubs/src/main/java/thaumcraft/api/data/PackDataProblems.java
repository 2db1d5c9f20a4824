// Stand-in for the magic mod's data-pack problems per source.
package thaumcraft.api.data;

import java.util.*;

public final class PackDataProblems {
    private static final Map<String, List<String>> PROBLEMS = new TreeMap<>();

    public static synchronized void replace(String source, List<String> problems) {
        PROBLEMS.put(source, List.copyOf(problems));
        problems.forEach(problem -> System.out.println("[pack data] " + source + ": " + problem));
    }
    public static synchronized List<String> get(String source) { return PROBLEMS.getOrDefault(source, List.of()); }
}
