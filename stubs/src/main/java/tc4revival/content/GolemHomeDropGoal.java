// Stand-in for the magic mod's golem drop goal: no job depends on it, so it never starts.
package tc4revival.content;

public class GolemHomeDropGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemHomeDropGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
