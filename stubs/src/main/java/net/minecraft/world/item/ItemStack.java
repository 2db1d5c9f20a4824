// Stand-in for Minecraft's ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

/**
 * Holds only item, count and tag, with no capabilities, so tag equality alone decides whether two
 * stacks match.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item, count, null); }
    public ItemStack(ItemLike item, int count, CompoundTag tag) { this.item = item == null ? null : item.m_5456_(); this.count = count; this.tag = tag; }
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.m_135820_(nbt.m_128461_("id")));
        return item == null ? f_41583_ : new ItemStack(item, nbt.m_128445_("Count"), nbt.m_128425_("tag", 10) ? nbt.m_128469_("tag").m_6426_() : null);
    }
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.getKey(m_41720_())));
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().maxStackSize; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_()); }
    public ItemStack m_255036_(int n) {
        ItemStack copy = m_41777_();
        if (!m_41619_()) copy.count = n;
        return copy;
    }
    public ItemStack m_41620_(int n) {
        ItemStack split = m_255036_(Math.min(n, m_41613_()));
        count -= split.m_41613_();
        return split;
    }
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { return tag == null ? tag = new CompoundTag() : tag; }
    public void m_41749_(String key) {
        if (tag != null) tag.m_128473_(key);
        if (tag != null && tag.m_128456_()) tag = null;
    }
    public boolean m_41763_() { return m_41776_() > 0; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public int m_41776_() { return m_41720_().getMaxDamage(this); }
    public boolean m_41788_() { return tag != null && tag.m_128469_("display").m_128425_("Name", 8); }
    /**
     * Unlike Minecraft, which parses the stored name as JSON text, the raw string becomes a
     * literal component.
     */
    public Component m_41786_() { return m_41788_() ? Component.m_237113_(tag.m_128469_("display").m_128461_("Name")) : Component.m_237115_(m_41720_().m_5524_()); }
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { return m_41720_().getAttributeModifiers(slot, this); }
    public boolean canEquip(EquipmentSlot slot, Entity entity) { return m_41720_().canEquip(this, slot, entity); }
    public boolean hasCraftingRemainingItem() { return !getCraftingRemainingItem().m_41619_(); }
    public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }
    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }
    /**
     * Empty here, whereas Minecraft records the crafted statistic and calls the item's crafted
     * hook.
     */
    public void m_41678_(Level level, Player player, int amount) {}
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && (a.m_41619_() || Objects.equals(a.tag, b.tag)); }
    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41613_() == b.m_41613_() && m_150942_(a, b); }
    @Override public String toString() { return m_41613_() + " " + BuiltInRegistries.ITEM.getKey(m_41720_()); }
}
