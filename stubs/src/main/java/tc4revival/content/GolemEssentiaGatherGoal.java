// Stand-in for the magic mod's golem essentia gathering: at home, the golem fills up (to its carry limit) with one aspect from the source its home faces.
package tc4revival.content;

import net.minecraft.world.entity.ai.goal.Goal;

import thaumcraft.api.golems.GolemEssentiaProviders;

public class GolemEssentiaGatherGoal extends Goal {
    private final GolemEntity golem;

    public GolemEssentiaGatherGoal(GolemEntity golem) { this.golem = golem; }

    @Override public boolean m_8036_() {
        if (!golem.workEnabled() || !golem.nearHomeAndIdle() || golem.essentiaAmount() >= golem.configuration().carryLimit()) return false;
        var source = GolemEssentiaProviders.find(golem.m_9236_(), golem.homeInventory(), golem.homeFacing().m_122424_());
        return golem.essentia() != null ? source.contents().amount(golem.essentia()) > 0 : !source.contents().isEmpty();
    }

    @Override public boolean m_8045_() { return false; }

    @Override public void m_8056_() {
        var source = GolemEssentiaProviders.find(golem.m_9236_(), golem.homeInventory(), golem.homeFacing().m_122424_());
        var aspect = golem.essentia() != null ? golem.essentia() : source.contents().aspects().get(0);
        int taken = source.extract(aspect, golem.configuration().carryLimit() - golem.essentiaAmount(), false);
        if (taken <= 0) return;
        golem.essentia(aspect, golem.essentiaAmount() + taken);
        golem.action();
    }
}
