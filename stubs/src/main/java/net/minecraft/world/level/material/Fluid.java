// Stand-in for Minecraft's Fluid: one kind of fluid.
package net.minecraft.world.level.material;

public class Fluid {}
