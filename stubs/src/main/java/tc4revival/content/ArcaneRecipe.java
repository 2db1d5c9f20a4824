// Stand-in for the magic mod's arcane recipe, read from JSON (shaped/shapeless, vis cost, research).
package tc4revival.content;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import tc4revival.aspect.*;

public class ArcaneRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final JsonObject json;
    private final int width, height;
    private final List<Ingredient> cells = new ArrayList<>();
    private final ItemStack result;
    private final Map<Aspect, Integer> aspects = new LinkedHashMap<>();
    private final List<String> research = new ArrayList<>();

    public ArcaneRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json.deepCopy();
        if (json.has("pattern")) {
            var rows = json.getAsJsonArray("pattern");
            height = rows.size();
            width = rows.get(0).getAsString().length();
            for (var row : rows) for (char c : row.getAsString().toCharArray())
                cells.add(c == ' ' ? null : Ingredient.m_43917_(json.getAsJsonObject("key").get(String.valueOf(c))));
        } else {
            width = height = 0;
            json.getAsJsonArray("ingredients").forEach(e -> cells.add(Ingredient.m_43917_(e)));
        }
        var out = json.getAsJsonObject("result");
        result = new ItemStack(BuiltInRegistries.ITEM.get(new ResourceLocation(out.get("item").getAsString())), out.has("count") ? out.get("count").getAsInt() : 1);
        if (json.has("aspects")) json.getAsJsonObject("aspects").entrySet().forEach(e -> aspects.put(TCAspects.catalog().require(e.getKey()), e.getValue().getAsInt()));
        JsonElement keys = json.get("research");
        if (keys != null && keys.isJsonArray()) keys.getAsJsonArray().forEach(k -> research.add(k.getAsString()));
        else if (keys != null) research.add(keys.getAsString());
    }

    public JsonObject displayDefinition() { return json.deepCopy(); }

    public boolean matches(CraftingContainer grid, Level level) {
        if (width == 0) return shapeless(grid, 0, new boolean[cells.size()]);
        for (int dx = 0; dx <= 3 - width; dx++) for (int dy = 0; dy <= 3 - height; dy++)
            if (shaped(grid, dx, dy, false) || shaped(grid, dx, dy, true)) return true;
        return false;
    }

    private boolean shaped(CraftingContainer grid, int dx, int dy, boolean mirror) {
        for (int x = 0; x < 3; x++) for (int y = 0; y < 3; y++) {
            int px = x - dx, py = y - dy;
            Ingredient cell = px >= 0 && py >= 0 && px < width && py < height ? cells.get(py * width + (mirror ? width - 1 - px : px)) : null;
            ItemStack stack = grid.m_8020_(y * 3 + x);
            if (cell == null ? !stack.m_41619_() : stack.m_41619_() || !cell.test(stack)) return false;
        }
        return true;
    }

    private boolean shapeless(CraftingContainer grid, int index, boolean[] used) {
        while (index < 9 && grid.m_8020_(index).m_41619_()) index++;
        if (index == 9) {
            for (boolean u : used) if (!u) return false;
            return true;
        }
        for (int i = 0; i < cells.size(); i++) {
            if (used[i] || !cells.get(i).test(grid.m_8020_(index))) continue;
            used[i] = true;
            if (shapeless(grid, index + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    public ItemStack assemble(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
    public Map<Aspect, Integer> visCost(CraftingContainer grid) { return new LinkedHashMap<>(aspects); }
    public boolean unlocked(CraftingContainer grid, Predicate<String> known) { return research.stream().allMatch(known); }
    public static int hundredths(Map<Aspect, Integer> cost, Aspect aspect) { return cost.getOrDefault(aspect, 0) * 100; }
    public boolean m_5818_(CraftingContainer grid, Level level) { return matches(grid, level); }
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return assemble(grid, access); }
    public ResourceLocation m_6423_() { return id; }
    public RecipeType<?> m_6671_() { return TCArcane.RECIPE_TYPE.get(); }
    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.m_122779_();
        for (Ingredient cell : cells) list.add(cell == null ? Ingredient.f_43901_ : cell);
        return list;
    }
}
