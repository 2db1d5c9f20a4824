// Stand-in for the magic mod's item registrations: each item is made and registered under "thaumcraft" when first asked for.
package tc4revival.content;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class TCItems {
    public static final Supplier<CastingWandItem> CASTING_WAND = register("casting_wand", CastingWandItem::new);
    public static final Supplier<Item> ARCANE_WORKBENCH = register("arcane_workbench", TCItems::plain);
    public static final Supplier<Item> ADVANCED_ALCHEMICAL_CONSTRUCT = register("advanced_alchemical_construct", TCItems::plain);
    public static final Supplier<Item> JAR_LABEL = register("jar_label", TCItems::plain);

    private TCItems() {}

    private static Item plain() { return new Item(new Item.Properties()); }

    private static <T extends Item> Supplier<T> register(String name, Supplier<T> factory) {
        return new Supplier<>() {
            private T item;

            @Override public synchronized T get() {
                if (item == null) item = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("thaumcraft", name), factory.get());
                return item;
            }
        };
    }
}
