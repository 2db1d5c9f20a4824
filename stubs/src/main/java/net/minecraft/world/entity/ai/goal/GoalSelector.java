// Stand-in for Minecraft's GoalSelector: runs goals by priority; a goal takes flags from weaker interruptible goals.
package net.minecraft.world.entity.ai.goal;

import java.util.*;
import java.util.function.Predicate;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}
    private final List<Entry> goals = new ArrayList<>();
    private final Set<Entry> running = new HashSet<>();
    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); }
    public void m_262460_(Predicate<Goal> filter) {
        goals.stream().filter(e -> filter.test(e.goal)).toList().forEach(e -> { if (running.contains(e)) stop(e); goals.remove(e); });
    }
    public void m_8793_() {
        goals.stream().filter(e -> running.contains(e) && !e.goal.m_8045_()).toList().forEach(this::stop);
        for (Entry e : goals) {
            if (running.contains(e) || !e.goal.m_8036_()) continue;
            var held = running.stream().filter(o -> !Collections.disjoint(o.goal.m_7684_(), e.goal.m_7684_())).toList();
            if (held.stream().anyMatch(o -> o.priority <= e.priority || !o.goal.m_6767_())) continue;
            held.forEach(this::stop);
            running.add(e);
            e.goal.m_8056_();
        }
        // Ticks each running goal on every call, ignoring m_183429_, where Minecraft's mob ticks
        // goals not asking for every tick only on alternate ticks.
        goals.stream().filter(running::contains).forEach(e -> e.goal.m_8037_());
    }
    private void stop(Entry e) { running.remove(e); e.goal.m_8041_(); }
}
