// Stand-in for Forge's ForgeRegistries: the registries that RegisterEvent fills, vanilla ones over
// BuiltInRegistries, in the order the loader fires them.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final ForgeRegistry<Block> BLOCKS = wrap(BuiltInRegistries.BLOCK);
    public static final ForgeRegistry<Fluid> FLUIDS = get(ResourceKey.m_135788_(new ResourceLocation("fluid")));
    public static final ForgeRegistry<Item> ITEMS = wrap(BuiltInRegistries.ITEM);
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = wrap(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = wrap(BuiltInRegistries.MENU);

    static {
        FLUIDS.register(new ResourceLocation("empty"), Fluids.f_76191_);
        // The other vanilla registries follow, then modded ones as they are first asked for.
        for (var field : BuiltInRegistries.class.getFields()) {
            try {
                wrap((Registry<?>) field.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <V> ForgeRegistry<V> wrap(Registry<V> registry) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(registry.key(), key -> new ForgeRegistry<>(registry));
    }

    /** The registry under that key, made empty on first request when the game has none. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        var found = (ForgeRegistry<V>) ALL.get(key);
        return found != null ? found : wrap(new MappedRegistry<>(key));
    }

    public static Collection<ForgeRegistry<?>> all() { return ALL.values(); }
}
