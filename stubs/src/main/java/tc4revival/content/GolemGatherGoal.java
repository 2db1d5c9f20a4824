// Stand-in for the magic mod's golem gathering: an empty-handed golem walks to the nearest dropped item within range of home that its filters allow and picks it up.
package tc4revival.content;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class GolemGatherGoal extends Goal {
    private final GolemEntity golem;
    private ItemEntity target;

    public GolemGatherGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    private boolean wanted(ItemEntity item) {
        if (item.m_213877_() || item.m_32055_().m_41619_()) return false;
        int range = golem.configuration().range();
        if (item.m_20238_(golem.home().m_252807_()) > range * range) return false;
        return golem.filters().isEmpty() || golem.filters().samples.stream()
                .anyMatch(sample -> !sample.m_41619_() && GolemItemMatching.matches(item.m_32055_(), sample, golem.configuration()));
    }

    @Override public boolean m_8036_() {
        if (!golem.workEnabled() || !golem.carried().m_41619_()) return false;
        target = null;
        for (var entity : golem.m_9236_().entities)
            if (entity instanceof ItemEntity item && wanted(item)
                    && (target == null || golem.m_20238_(item.m_20182_()) < golem.m_20238_(target.m_20182_()))) target = item;
        return target != null;
    }

    @Override public boolean m_8045_() { return target != null && golem.carried().m_41619_() && wanted(target); }

    @Override public void m_8056_() {
        var at = target.m_20182_();
        golem.m_21573_().m_26519_(at.f_82479_, at.f_82480_, at.f_82481_, golem.navigationSpeed());
    }

    @Override public void m_8037_() {
        if (golem.m_20238_(target.m_20182_()) > 4) return;
        ItemStack stack = target.m_32055_();
        int taken = Math.min(stack.m_41613_(), golem.configuration().carryLimit());
        golem.carried(stack.m_255036_(taken));
        stack.m_41774_(taken);
        if (stack.m_41619_()) target.m_146870_();
        golem.action();
    }

    @Override public void m_8041_() {
        target = null;
        golem.m_21573_().m_26573_();
    }
}
