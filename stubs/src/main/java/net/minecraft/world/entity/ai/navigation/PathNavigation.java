// Stand-in for Minecraft's PathNavigation: moves the mob straight to its target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
    public void m_26573_() { target = null; }
    public boolean m_26571_() { return target == null; }
    public void m_7638_() {
        if (target == null) return;
        Vec3 delta = target.m_82546_(mob.m_20182_());
        double dist = Math.sqrt(delta.m_82557_(Vec3.f_82478_));
        // Treats speed as blocks per tick, where Minecraft multiplies the mob's movement speed
        // attribute by it.
        mob.m_20219_(dist <= speed ? target : mob.m_20182_().m_82549_(delta.m_82490_(speed / dist)));
        if (dist <= speed) target = null;
    }
}
