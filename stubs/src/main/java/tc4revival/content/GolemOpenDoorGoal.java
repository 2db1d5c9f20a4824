// Stand-in for the magic mod's golem door opening; navigation here moves straight through, so there is no door to open.
package tc4revival.content;

import net.minecraft.world.entity.ai.goal.Goal;

public class GolemOpenDoorGoal extends Goal {
    public GolemOpenDoorGoal(GolemEntity golem) {}

    @Override public boolean m_8036_() { return false; }
}
