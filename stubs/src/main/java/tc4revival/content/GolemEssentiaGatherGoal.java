// Stand-in for the magic mod's golem essentia gathering from the source its home faces.
package tc4revival.content;

import thaumcraft.api.aspects.IEssentiaStorage;
import thaumcraft.api.golems.GolemEssentiaProviders;

public class GolemEssentiaGatherGoal extends net.minecraft.world.entity.ai.goal.Goal {
    private final GolemEntity golem;

    public GolemEssentiaGatherGoal(GolemEntity golem) { this.golem = golem; }
    private IEssentiaStorage source() { return GolemEssentiaProviders.find(golem.m_9236_(), golem.homeInventory(), golem.homeFacing().m_122424_()); }
    @Override public boolean m_8036_() {
        if (!golem.workEnabled() || !golem.nearHomeAndIdle() || golem.essentiaAmount() >= golem.configuration().carryLimit()) return false;
        var contents = source().contents();
        return golem.essentia() != null ? contents.amount(golem.essentia()) > 0 : !contents.isEmpty();
    }
    @Override public boolean m_8045_() { return false; }
    @Override public void m_8056_() {
        var source = source();
        var aspect = golem.essentia() != null ? golem.essentia() : source.contents().aspects().get(0);
        int taken = source.extract(aspect, golem.configuration().carryLimit() - golem.essentiaAmount(), false);
        if (taken > 0) {
            golem.essentia(aspect, golem.essentiaAmount() + taken);
            golem.action();
        }
    }
}
