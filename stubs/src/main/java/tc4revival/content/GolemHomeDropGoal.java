// Stand-in for the magic mod's golem drop-off: at home, what it carries and cannot place is dropped on the ground.
package tc4revival.content;

import net.minecraft.world.Container;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class GolemHomeDropGoal extends Goal {
    private final GolemEntity golem;

    public GolemHomeDropGoal(GolemEntity golem) { this.golem = golem; }

    /** Starts when the home has no container, or one that the place goal could not fill further. */
    @Override public boolean m_8036_() {
        if (!golem.workEnabled() || golem.carried().m_41619_() || !golem.nearHomeAndIdle()) return false;
        if (!(golem.m_9236_().m_7702_(golem.homeInventory()) instanceof Container home)) return true;
        for (int i = 0; i < home.m_6643_(); i++) {
            ItemStack slot = home.m_8020_(i);
            if (slot.m_41619_() || ItemStack.m_150942_(slot, golem.carried()) && slot.m_41613_() < slot.m_41741_()) return false;
        }
        return true;
    }

    @Override public boolean m_8045_() { return false; }

    @Override public void m_8056_() {
        var at = golem.homeInventory().m_252807_();
        golem.m_9236_().m_7967_(new ItemEntity(golem.m_9236_(), at.f_82479_, at.f_82480_, at.f_82481_, golem.carried()));
        golem.carried(ItemStack.f_41583_);
        golem.action();
    }
}
