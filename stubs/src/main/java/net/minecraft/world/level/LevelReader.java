// Stand-in for Minecraft's LevelReader: read access to a level (Level is the only one here).
package net.minecraft.world.level;

public interface LevelReader {}
