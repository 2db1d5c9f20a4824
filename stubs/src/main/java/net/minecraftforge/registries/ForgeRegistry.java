// Stand-in for Forge's IForgeRegistry: a keyed registry over the game's own registry of that kind.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

/**
 * Passes straight to the game's registry, without the aliases and locking of Forge's own.
 */
public final class ForgeRegistry<V> {
    private final Registry<V> registry;
    ForgeRegistry(Registry<V> registry) { this.registry = registry; }
    public ResourceKey<? extends Registry<V>> getRegistryKey() { return registry.key(); }
    void register(ResourceLocation id, V value) { Registry.register(registry, id, value); }
    public ResourceLocation getKey(V value) { return registry.getKey(value); }
    public boolean containsKey(ResourceLocation id) { return registry.containsKey(id); }
    public V getValue(ResourceLocation id) { return registry.get(id); }
    public Collection<V> getValues() { var all = new ArrayList<V>(); registry.forEach(all::add); return all; }
}
