// Stand-in for Minecraft's Block: one kind of block.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    /**
     * Properties are ignored here, unlike Minecraft, where they set the block's behaviour such as
     * hardness.
     */
    public Block(Properties properties) {}
    public BlockState m_49966_() { return defaultState; }
    public String m_7705_() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }
    @Override public Item m_5456_() {
        Item item = BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
        return item == null ? Items.f_41852_ : item;
    }
}
