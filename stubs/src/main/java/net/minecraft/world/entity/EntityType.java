// Stand-in for Minecraft's EntityType: one kind of entity (only passed through here).
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {}
