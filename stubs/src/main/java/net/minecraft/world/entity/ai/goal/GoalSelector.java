// Stand-in for Minecraft's GoalSelector: runs goals by priority, a goal claiming flags that a lower-priority running goal holds.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

public class GoalSelector {
    private record Entry(int priority, Goal goal, boolean[] running) {}
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal, new boolean[1])); }

    /** Removes the goals the filter picks, stopping those that run. */
    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(e -> {
            if (!filter.test(e.goal)) return false;
            if (e.running[0]) stop(e);
            return true;
        });
    }

    /** One tick: stops goals that may not continue, starts usable goals whose flags are free or held by weaker interruptible goals, ticks the running ones. */
    public void m_8793_() {
        for (Entry e : goals)
            if (e.running[0] && !e.goal.m_8045_()) stop(e);
        for (Entry e : goals) {
            if (e.running[0] || !e.goal.m_8036_()) continue;
            List<Entry> blockers = new ArrayList<>();
            boolean free = true;
            for (Entry o : goals)
                if (o.running[0] && !Collections.disjoint(o.goal.m_7684_(), e.goal.m_7684_())) {
                    if (o.priority > e.priority && o.goal.m_6767_()) blockers.add(o); else free = false;
                }
            if (!free) continue;
            blockers.forEach(this::stop);
            e.running[0] = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running[0]) e.goal.m_8037_();
    }

    private void stop(Entry e) {
        e.running[0] = false;
        e.goal.m_8041_();
    }
}
