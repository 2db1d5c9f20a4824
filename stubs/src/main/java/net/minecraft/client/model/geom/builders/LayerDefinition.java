// Stand-in for Minecraft's LayerDefinition: a mesh baked into model parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh) {
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) { return new LayerDefinition(mesh); }
    public ModelPart m_171564_() { return new ModelPart("root", mesh.m_171576_().children); }
}
