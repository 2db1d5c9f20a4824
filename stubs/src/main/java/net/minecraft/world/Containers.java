// Stand-in for Minecraft's Containers: drops stacks as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Containers {
    /**
     * Places the whole stack at x, y, z plus 0.5, without Minecraft's random offset, splitting and
     * motion.
     */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) { level.m_7967_(new ItemEntity(level, new Vec3(x + 0.5, y + 0.5, z + 0.5), stack)); }
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++)
            if (!container.m_8020_(i).m_41619_()) m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i).m_41777_());
    }
}
