// Stand-in for Minecraft's Mob: goals and navigation run on tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public PathNavigation m_21573_() { return navigation; }
    @Override public boolean m_5833_() { return false; }
    /**
     * Runs target goals, goals and navigation on every tick; Minecraft runs them only in its
     * server-side AI step.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        f_21346_.m_8793_();
        f_21345_.m_8793_();
        navigation.m_7638_();
    }
}
