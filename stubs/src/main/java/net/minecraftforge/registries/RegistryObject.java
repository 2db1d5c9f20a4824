// Stand-in for Forge's RegistryObject: a registry name, looked up when used.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<? super T>> registry;
    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<? super T>> registry) { this.id = id; this.registry = registry; }
    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    private T value() { return (T) ForgeRegistries.get((ResourceKey<Registry<Object>>) registry).getValue(id); }
    public boolean isPresent() { return value() != null; }
    @Override
    public T get() { var value = value(); if (value == null) throw new NullPointerException("Registry Object not present: " + id); return value; }
}
