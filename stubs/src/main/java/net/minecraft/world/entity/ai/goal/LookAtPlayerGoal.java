// Stand-in for Minecraft's LookAtPlayerGoal (cosmetic: never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.*;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float range) {}
    @Override public boolean m_8036_() { return false; }
}
