// Stand-in for Minecraft's ModelPart: baked cubes and children; rendering records the part with its pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;

public final class ModelPart {
    public final String name;
    /** Boxes as {u, v, x, y, z, w, h, d}. */
    public final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(String name, List<float[]> cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay) {
        if (!cubes.isEmpty() && vertices instanceof BufferBuilder buffer)
            buffer.parts.add(new BufferBuilder.Part(this, new Matrix4f(poseStack.m_85850_().m_252922_()), light, overlay));
        for (ModelPart child : children.values()) child.m_104301_(poseStack, vertices, light, overlay);
    }
}
