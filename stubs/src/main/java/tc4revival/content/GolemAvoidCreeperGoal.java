// Stand-in for the magic mod's golem creeper goal: no creepers here, so it never starts.
package tc4revival.content;

public class GolemAvoidCreeperGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public GolemAvoidCreeperGoal(GolemEntity golem) {}
    @Override public boolean m_8036_() { return false; }
}
