// Stand-in for the magic mod's golem creeper avoidance; the stand-in world has no creepers, so it never starts.
package tc4revival.content;

import net.minecraft.world.entity.ai.goal.Goal;

public class GolemAvoidCreeperGoal extends Goal {
    public GolemAvoidCreeperGoal(GolemEntity golem) {}

    @Override public boolean m_8036_() { return false; }
}
