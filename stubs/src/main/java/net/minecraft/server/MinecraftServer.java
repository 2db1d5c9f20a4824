// Stand-in for Minecraft's MinecraftServer: the levels and the recipe manager.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipes = new RecipeManager();
    /**
     * Starts empty and is never filled from data packs, unlike Minecraft's.
     */
    public RecipeManager m_129894_() { return recipes; }
}
