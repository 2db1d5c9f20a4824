// Stand-in for Minecraft's Ingredient: accepted items (tags have no members here).
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.*;

/**
 * An empty JSON array gives the empty ingredient here instead of Minecraft's error.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;
    protected Ingredient(ItemStack[] items) { this.items = items; }
    public static Ingredient m_43921_(Stream<ItemStack> stacks) { return new Ingredient(stacks.filter(s -> !s.m_41619_()).toArray(ItemStack[]::new)); }
    public static Ingredient m_43917_(JsonElement json) {
        List<ItemStack> items = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!e.isJsonObject()) throw new JsonSyntaxException("Expected item to be a JsonObject, was " + e);
            // Tag entries are skipped, unlike Minecraft, which expands them into the tag's items.
            if (e.getAsJsonObject().has("tag")) continue;
            String id = GsonHelper.m_13906_(e.getAsJsonObject(), "item");
            Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(id));
            if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
            items.add(new ItemStack(item));
        }
        return m_43921_(items.stream());
    }
    public ItemStack[] m_43908_() { return items; }
    public boolean m_43947_() { return items.length == 0; }
    @Override public boolean test(ItemStack stack) { return m_43947_() ? stack.m_41619_() : Arrays.stream(items).anyMatch(s -> s.m_150930_(stack.m_41720_())); }
    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(items.length);
        for (ItemStack s : items) buf.m_130055_(s);
    }
    public static Ingredient m_43940_(FriendlyByteBuf buf) { return m_43921_(Stream.generate(buf::m_130267_).limit(buf.m_130242_())); }
}
