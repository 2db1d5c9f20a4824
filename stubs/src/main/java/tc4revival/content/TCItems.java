// Stand-in for the magic mod's items, registered under "thaumcraft".
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class TCItems {
    public static final Supplier<CastingWandItem> CASTING_WAND = register("casting_wand", new CastingWandItem());
    public static final Supplier<Item> ARCANE_WORKBENCH = register("arcane_workbench", new Item(new Item.Properties())),
            ADVANCED_ALCHEMICAL_CONSTRUCT = register("advanced_alchemical_construct", new Item(new Item.Properties())),
            JAR_LABEL = register("jar_label", new Item(new Item.Properties()));

    private static <T extends Item> Supplier<T> register(String name, T item) {
        Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("thaumcraft", name), item);
        return () -> item;
    }
}
