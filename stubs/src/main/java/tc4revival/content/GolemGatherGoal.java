// Stand-in for the magic mod's golem gather goal: no job depends on it, so it never starts.
package tc4revival.content;

public class GolemGatherGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemGatherGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
