// Stand-in for Minecraft's Entity: a position, look direction and id in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int f_19797_;
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    public float yRot, xRot;
    protected UUID f_19820_ = UUID.randomUUID();
    private boolean shiftKeyDown, removed;
    protected Entity(EntityType<?> type, Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public UUID m_20148_() { return f_19820_; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public void m_20219_(Vec3 pos) { position = pos; }
    /**
     * Eye height is always 0 here, so m_146892_ gives the feet position; Minecraft uses the
     * entity's size-based eye height.
     */
    public float m_20192_() { return 0; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20275_(double x, double y, double z) { return position.m_82557_(new Vec3(x, y, z)); }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public abstract boolean m_5833_();
    public void m_8119_() { f_19797_++; }
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
}
