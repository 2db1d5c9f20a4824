// Stand-in for Mojang's PoseStack: a stack of pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));
    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().m_252922_()))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }
    public void m_252880_(float x, float y, float z) { stack.peek().m_252922_().translate(x, y, z); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_85841_(float x, float y, float z) { stack.peek().m_252922_().scale(x, y, z); }
    public void m_252781_(Quaternionf q) { stack.peek().m_252922_().rotate(q); }
    public record Pose(Matrix4f m_252922_) {
        /**
         * Always a new identity matrix, unlike Minecraft, whose normal matrix follows rotations
         * and scales.
         */
        public Matrix3f m_252943_() { return new Matrix3f(); }
    }
}
