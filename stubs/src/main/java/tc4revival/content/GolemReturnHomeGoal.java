// Stand-in for the magic mod's golem homing: an idle golem away from home walks back.
package tc4revival.content;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class GolemReturnHomeGoal extends Goal {
    private final GolemEntity golem;

    public GolemReturnHomeGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() { return golem.m_21573_().m_26571_() && golem.m_20238_(golem.home().m_252807_()) > 4; }

    @Override public boolean m_8045_() { return !golem.m_21573_().m_26571_(); }

    @Override public void m_8056_() {
        var home = golem.home();
        golem.m_21573_().m_26519_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, golem.navigationSpeed());
    }
}
