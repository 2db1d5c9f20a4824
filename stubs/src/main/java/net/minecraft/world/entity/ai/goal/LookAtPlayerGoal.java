// Stand-in for Minecraft's LookAtPlayerGoal: usable while an entity of the class is within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float range;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float range) {
        this.mob = mob;
        this.type = type;
        this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        for (Entity e : mob.m_9236_().entities)
            if (e != mob && type.isInstance(e) && e.m_20238_(mob.m_20182_()) <= range * range) return true;
        return false;
    }
}
