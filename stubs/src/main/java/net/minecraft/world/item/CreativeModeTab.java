// Stand-in for Minecraft's CreativeModeTab (a registry entry only).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public static Builder builder() { return new Builder(); }
    public static class Builder {
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(); }
    }
    public interface DisplayItemsGenerator { void m_257865_(Object parameters, Output output); }
    public interface Output { void m_246326_(ItemLike item); }
}
