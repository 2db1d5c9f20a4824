// Stand-in for Minecraft's ItemRenderer: handed to block-entity renderers.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
