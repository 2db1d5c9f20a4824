// Stand-in for the magic mod's data-pack problem list: problems kept per source, replaced whole.
package thaumcraft.api.data;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PackDataProblems {
    private static final Map<String, List<String>> PROBLEMS = new TreeMap<>();

    private PackDataProblems() {}

    /** Replaces the source's list; an empty list removes the source. */
    public static synchronized void replace(String source, List<String> problems) {
        if (problems.isEmpty()) PROBLEMS.remove(source);
        else PROBLEMS.put(source, List.copyOf(problems));
        problems.forEach(problem -> System.out.println("[pack data] " + source + ": " + problem));
    }

    public static synchronized List<String> get(String source) { return PROBLEMS.getOrDefault(source, List.of()); }

    public static synchronized Map<String, List<String>> all() { return Map.copyOf(PROBLEMS); }
}
