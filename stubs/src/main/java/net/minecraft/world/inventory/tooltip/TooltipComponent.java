// Stand-in for Minecraft's TooltipComponent: tooltip image data.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {}
