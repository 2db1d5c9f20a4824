// Stand-in for Minecraft's RecipeManager: holds and matches recipes.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();
    public void m_44024_(Iterable<? extends Recipe<?>> recipes) {
        byId.clear();
        // A repeated id replaces the earlier recipe; Minecraft throws IllegalStateException
        // instead.
        recipes.forEach(r -> byId.put(r.m_6423_(), r));
    }
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { return byId.values().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList(); }
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { return m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst(); }
}
