// Stand-in for Mojang's BufferBuilder: records the vertices (pose applied) and model parts drawn into it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(Vector3f pos, float[] color, float u, float v, int overlay, int light, Vector3f normal) {}
    public record Part(ModelPart part, Matrix4f pose, int light, int overlay) {}

    public final List<Vertex> vertices = new ArrayList<>();
    public final List<Part> parts = new ArrayList<>();
    private Vector3f pos, normal;
    private float[] color;
    private float u, v;
    private int overlay, light;

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { pos = pose.transformPosition(new Vector3f(x, y, z)); return this; }
    public VertexConsumer m_85950_(float r, float g, float b, float a) { color = new float[] {r, g, b, a}; return this; }
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
    public VertexConsumer m_85969_(int light) { this.light = light; return this; }
    public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { normal = n.transform(new Vector3f(x, y, z)); return this; }
    public void m_5752_() { vertices.add(new Vertex(pos, color, u, v, overlay, light, normal)); }
}
