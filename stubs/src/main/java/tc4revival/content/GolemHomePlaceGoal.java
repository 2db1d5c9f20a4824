// Stand-in for the magic mod's golem unloading: at home, the carried stack goes into the home container, merging first.
package tc4revival.content;

import net.minecraft.world.Container;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

public class GolemHomePlaceGoal extends Goal {
    private final GolemEntity golem;

    public GolemHomePlaceGoal(GolemEntity golem) { this.golem = golem; }

    @Override public boolean m_8036_() {
        return golem.workEnabled() && !golem.carried().m_41619_() && golem.nearHomeAndIdle()
                && golem.m_9236_().m_7702_(golem.homeInventory()) instanceof Container;
    }

    @Override public boolean m_8045_() { return false; }

    @Override public void m_8056_() {
        if (!(golem.m_9236_().m_7702_(golem.homeInventory()) instanceof Container home)) return;
        ItemStack left = golem.carried().m_41777_();
        int before = left.m_41613_();
        for (int pass = 0; pass < 2 && !left.m_41619_(); pass++) for (int i = 0; i < home.m_6643_() && !left.m_41619_(); i++) {
            ItemStack slot = home.m_8020_(i);
            if (pass == 0 && ItemStack.m_150942_(slot, left) && !slot.m_41619_()) {
                int moved = Math.min(left.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                left.m_41774_(moved);
            } else if (pass == 1 && slot.m_41619_()) {
                home.m_6836_(i, left.m_41777_());
                left = ItemStack.f_41583_;
            }
        }
        if (left.m_41613_() == before) return;
        home.m_6596_();
        golem.carried(left.m_41619_() ? ItemStack.f_41583_ : left);
        golem.action();
    }
}
