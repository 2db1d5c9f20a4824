// Stand-in for Minecraft's ModelPart: render records the part and its children with the pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.Matrix4f;

public record ModelPart(String name, Map<String, ModelPart> children) {
    public ModelPart m_171324_(String name) { return Objects.requireNonNull(children.get(name), name); }
    public void m_104301_(PoseStack poseStack, VertexConsumer vertices, int light, int overlay) {
        if (vertices instanceof BufferBuilder b) b.parts.add(new BufferBuilder.Part(name, new Matrix4f(poseStack.m_85850_().m_252922_()), light, overlay));
        for (ModelPart child : children.values()) child.m_104301_(poseStack, vertices, light, overlay);
    }
}
