// Stand-in for Minecraft's Items: the vanilla items the code names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_41852_ = register("air");
    /**
     * A plain item here; Minecraft's is a block item.
     */
    public static final Item f_42127_ = register("barrier");
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation(name), new Item(new Item.Properties()));
    }
}
