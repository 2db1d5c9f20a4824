// Stand-in for the magic mod's golem unloading goal: no job depends on it, so it never starts.
package tc4revival.content;

public class GolemHomePlaceGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemHomePlaceGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
