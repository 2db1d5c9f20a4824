// Stand-in for Minecraft's BuiltInRegistries: the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /**
     * A plain registry, so an unknown id gives null; Minecraft's item and block registries default
     * to air.
     */
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.f_256913_);
    public static final Registry<Block> BLOCK = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("block")));
    public static final Registry<MenuType<?>> MENU = new MappedRegistry<>(Registries.f_256798_);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("block_entity_type")));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.f_279569_);
}
