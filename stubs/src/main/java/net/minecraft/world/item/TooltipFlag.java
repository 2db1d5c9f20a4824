// Stand-in for Minecraft's TooltipFlag: advanced tooltips or not.
package net.minecraft.world.item;

public interface TooltipFlag { boolean isAdvanced(); }
