// Stand-in for Minecraft's RenderType: a render state over a texture.
package net.minecraft.client.renderer;

public record RenderType(net.minecraft.resources.ResourceLocation texture) {
    public static RenderType m_110458_(net.minecraft.resources.ResourceLocation texture) { return new RenderType(texture); }
}
