// Stand-in for Minecraft's RandomLookAroundGoal: now and then looks around for a short while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return Math.random() < 0.02; }
    @Override public boolean m_8045_() { return lookTime >= 0; }
    @Override public void m_8056_() { lookTime = 20; }
    @Override public void m_8037_() {
        lookTime--;
        mob.m_146922_((float) (Math.random() * 360));
    }
}
