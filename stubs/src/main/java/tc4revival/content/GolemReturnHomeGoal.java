// Stand-in for the magic mod's golem homing goal: no job depends on it, so it never starts.
package tc4revival.content;

public class GolemReturnHomeGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemReturnHomeGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
