// Stand-in for the magic mod's golem door goal: no job depends on it, so it never starts.
package tc4revival.content;

public class GolemOpenDoorGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemOpenDoorGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
