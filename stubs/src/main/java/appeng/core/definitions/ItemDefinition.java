// Stand-in for AE2's ItemDefinition: one of AE2's items, registered under its ae2: id.
package appeng.core.definitions;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class ItemDefinition<T extends Item> implements ItemLike {
    private final ResourceLocation id;
    private final T item;

    ItemDefinition(String path, T item) {
        this.id = new ResourceLocation("ae2", path);
        // Registers on construction; AE2's ItemDefinition only holds an item that is registered
        // elsewhere.
        this.item = Registry.register(BuiltInRegistries.ITEM, id, item);
    }
    @Override public T m_5456_() { return item; }
    public ItemStack stack() { return new ItemStack(item); }
    @Override public String toString() { return id.toString(); }
}
