// Stand-in for Minecraft's BlockPos (with Vec3i's members): a block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * A record here, so it cannot be mutable; Minecraft's BlockPos is a class with a mutable subclass.
 */
public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
    public static BlockPos m_274446_(Vec3 v) { return new BlockPos((int) Math.floor(v.x()), (int) Math.floor(v.y()), (int) Math.floor(v.z())); }
    public static BlockPos m_122022_(long p) { return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
    public long m_121878_() { return ((long) m_123341_ & 0x3FFFFFF) << 38 | ((long) m_123343_ & 0x3FFFFFF) << 12 | (long) m_123342_ & 0xFFF; }
    public BlockPos m_7949_() { return this; }
    public BlockPos m_6630_(int n) { return new BlockPos(m_123341_, m_123342_ + n, m_123343_); }
    public BlockPos m_121945_(Direction d) { return new BlockPos(m_123341_ + d.x, m_123342_ + d.y, m_123343_ + d.z); }
    public Vec3 m_252807_() { return new Vec3(m_123341_ + 0.5, m_123342_ + 0.5, m_123343_ + 0.5); }
    public double m_123331_(BlockPos o) { return m_252807_().m_82557_(o.m_252807_()); }
}
