// Stand-in for Minecraft's CreativeModeTab: its icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * The title is dropped, and each getDisplayItems call reruns the generator with null parameters,
 * giving one single-item stack per entry.
 */
public class CreativeModeTab {
    private Supplier<ItemStack> icon;
    private DisplayItemsGenerator generator;
    public static Builder builder() { return new Builder(); }
    public ItemStack getIconItem() { return icon.get(); }
    public List<ItemStack> getDisplayItems() {
        var items = new ArrayList<ItemStack>();
        generator.m_257865_(null, item -> items.add(new ItemStack(item)));
        return items;
    }
    public static class Builder {
        private final CreativeModeTab tab = new CreativeModeTab();
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { tab.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { tab.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return tab; }
    }
    public interface DisplayItemsGenerator { void m_257865_(Object parameters, Output output); }
    public interface Output { void m_246326_(ItemLike item); }
}
