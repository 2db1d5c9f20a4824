// Stand-in for AE2's AEItemKey: an item plus its NBT tag, without a count.
package appeng.api.stacks;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Ingredient;

public final class AEItemKey extends AEKey {
    static final AEKeyType TYPE = new AEKeyType(new ResourceLocation("ae2", "i"), AEItemKey.class,
            Component.m_237115_("key.ae2.items")) {
        @Override public AEKey readFromPacket(FriendlyByteBuf input) { return loadKeyFromTag(input.m_130260_()); }
        @Override public AEKey loadKeyFromTag(CompoundTag tag) { return of(ItemStack.m_41712_(tag)); }
    };
    private final Item item;
    private final CompoundTag tag; // null when the stack has no (or an empty) tag

    private AEItemKey(Item item, CompoundTag tag) { this.item = item; this.tag = tag; }

    /** Null for an empty stack. */
    public static AEItemKey of(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        return new AEItemKey(stack.m_41720_(), stack.m_41782_() ? stack.m_41783_().m_6426_() : null);
    }

    public ItemStack toStack() { return toStack(1); }
    public ItemStack toStack(int count) { return new ItemStack(item, count, tag == null ? null : tag.m_6426_()); }
    public boolean matches(Ingredient ingredient) { return ingredient.test(toStack()); }

    @Override public AEKeyType getType() { return TYPE; }
    @Override public CompoundTag toTag() { return toStack().m_41739_(new CompoundTag()); }
    @Override public Object getPrimaryKey() { return item; }
    @Override public ResourceLocation getId() { return BuiltInRegistries.ITEM.getKey(item); }
    @Override public void writeToPacket(FriendlyByteBuf data) { data.m_130079_(toTag()); }
    @Override protected Component computeDisplayName() { return toStack().m_41786_(); }
    @Override public boolean equals(Object o) { return o instanceof AEItemKey k && k.item == item && Objects.equals(k.tag, tag); }
    @Override public int hashCode() { return 31 * item.hashCode() + Objects.hashCode(tag); }
    @Override public String toString() { return String.valueOf(getId()) + (tag == null ? "" : tag.toString()); }
}
