// Stand-in for Minecraft's ItemRenderer: handed to block-entity renderers; nothing here draws through it.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
