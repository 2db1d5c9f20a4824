package garletix.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.ForgeHooks;

/** What a craft leaves in each of the nine grid slots, and which slots only catalyse it. */
public final class CraftRemainders {
    private CraftRemainders() {
    }

    public static List<ItemStack> all(Recipe<CraftingContainer> recipe, CraftingContainer grid, ItemStack result) {
        var rest = recipe.m_7457_(grid);
        var list = new ArrayList<ItemStack>(9);
        for (int i = 0; i < 9; i++) list.add(i < rest.size() ? rest.get(i).m_41777_() : ItemStack.f_41583_);
        return list;
    }

    public static List<ItemStack> forPlayer(Recipe<CraftingContainer> recipe, CraftingContainer grid, ItemStack result,
            Player player) {
        ForgeHooks.setCraftingPlayer(player);
        try {
            return all(recipe, grid, result);
        } finally {
            ForgeHooks.setCraftingPlayer(null);
        }
    }

    // A catalyst comes back unchanged (its remainder is itself), so a player's craft leaves it in place.
    public static boolean catalyst(ItemStack result, CraftingContainer grid, int slot) {
        var stack = grid.m_8020_(slot);
        return !stack.m_41619_() && stack.hasCraftingRemainingItem() && !ItemStack.m_150942_(stack, result)
                && ItemStack.m_150942_(stack, stack.getCraftingRemainingItem());
    }
}
