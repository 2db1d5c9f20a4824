// Stand-in for Forge's ForgeRegistries: registries over BuiltInRegistries, in firing order.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.*;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final ForgeRegistry<Block> BLOCKS = wrap(BuiltInRegistries.BLOCK);
    /**
     * A new registry seeded with the empty fluid, not the vanilla fluid registry that Forge's
     * FLUIDS wraps.
     */
    public static final ForgeRegistry<Fluid> FLUIDS = get(ResourceKey.m_135788_(new ResourceLocation("fluid")));
    public static final ForgeRegistry<Item> ITEMS = wrap(BuiltInRegistries.ITEM);
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = wrap(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = wrap(BuiltInRegistries.MENU);

    static {
        FLUIDS.register(new ResourceLocation("empty"), Fluids.f_76191_);
        wrap(BuiltInRegistries.CREATIVE_MODE_TAB);
    }

    @SuppressWarnings("unchecked")
    private static <V> ForgeRegistry<V> wrap(Registry<V> registry) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(registry.key(), key -> new ForgeRegistry<>(registry));
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        var found = (ForgeRegistry<V>) ALL.get(key);
        return found != null ? found : wrap(new MappedRegistry<>(key));
    }

    public static Collection<ForgeRegistry<?>> all() { return ALL.values(); }
}
