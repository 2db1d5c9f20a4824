// Stand-in for Mojang's BufferBuilder: records vertices {x,y,z,r,g,b,a,u,v,overlay,light} and model parts.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class BufferBuilder implements VertexConsumer {
    public record Part(String name, Matrix4f pose, int light, int overlay) {}
    public final List<float[]> vertices = new ArrayList<>();
    public final List<Part> parts = new ArrayList<>();
    private final float[] v = new float[11];
    private VertexConsumer set(int i, float... values) { System.arraycopy(values, 0, v, i, values.length); return this; }
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return set(0, pose.transformPosition(x, y, z)); }
    public VertexConsumer m_85950_(float r, float g, float b, float a) { return set(3, r, g, b, a); }
    public VertexConsumer m_7421_(float u, float v) { return set(7, u, v); }
    public VertexConsumer m_86008_(int overlay) { return set(9, overlay); }
    public VertexConsumer m_85969_(int light) { return set(10, light); }
    /**
     * Ignores the normal and its matrix; Minecraft's BufferBuilder writes the transformed normal
     * into the vertex.
     */
    public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { return this; }
    public void m_5752_() { vertices.add(v.clone()); }
}
