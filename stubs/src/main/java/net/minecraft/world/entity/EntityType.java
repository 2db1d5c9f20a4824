// Stand-in for Minecraft's EntityType (only passed through).
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {}
