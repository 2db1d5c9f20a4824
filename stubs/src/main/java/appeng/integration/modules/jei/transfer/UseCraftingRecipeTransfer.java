// Stand-in for AE2's UseCraftingRecipeTransfer: JEI moves a crafting recipe into a crafting terminal's grid;
// the ingredients go to the server-side menu as a packet (AE2's channel), which fills the grid there.
package appeng.integration.modules.jei.transfer;

import appeng.core.localization.ItemModText;
import appeng.menu.me.items.CraftingTermMenu;
import java.util.*;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.*;
import net.minecraftforge.network.*;
import net.minecraftforge.network.simple.SimpleChannel;

public class UseCraftingRecipeTransfer<T extends CraftingTermMenu> implements IRecipeTransferHandler<T, CraftingRecipe> {
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("ae2", "main"), () -> "1", "1"::equals, "1"::equals);
    static {
        CHANNEL.registerMessage(0, FillCraftingGrid.class, FillCraftingGrid::write, FillCraftingGrid::read,
                (packet, context) -> context.get().enqueueWork(() -> packet.apply(context.get())), Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
    private final Class<T> menuClass;
    private final MenuType<T> menuType;
    private final IRecipeTransferHandlerHelper helper;

    public UseCraftingRecipeTransfer(Class<T> menuClass, MenuType<T> menuType, IRecipeTransferHandlerHelper helper) {
        this.menuClass = menuClass; this.menuType = menuType; this.helper = helper;
    }
    @Override public Class<? extends T> getContainerClass() { return menuClass; }
    @Override public Optional<MenuType<T>> getMenuType() { return Optional.of(menuType); }
    @Override public RecipeType<CraftingRecipe> getRecipeType() { return RecipeTypes.CRAFTING; }

    @Override public IRecipeTransferError transferRecipe(T menu, CraftingRecipe recipe, IRecipeSlotsView slots, Player player,
            boolean maxTransfer, boolean doTransfer) {
        var ingredients = recipe.m_7527_();
        if (ingredients.size() > 9) return helper.createInternalError();
        var grid = new ArrayList<Ingredient>();
        var needed = new LinkedHashMap<Integer, Ingredient>();
        for (int i = 0; i < 9; i++) {
            // Ingredients fill the slots in list order; AE2 first lays a shaped recipe out on the
            // 3x3 grid by its width.
            var ingredient = i < ingredients.size() ? ingredients.get(i) : Ingredient.f_43901_;
            if (!ingredient.m_43947_()) needed.put(i, ingredient);
            grid.add(ingredient);
        }
        if (needed.isEmpty()) return helper.createInternalError();
        var missing = menu.findMissingIngredients(needed);
        if (missing.missingSlots().size() == needed.size()) {
            var views = new ArrayList<IRecipeSlotView>();
            var all = slots == null ? List.<IRecipeSlotView>of() : slots.getSlotViews();
            for (int slot : missing.missingSlots()) if (slot < all.size()) views.add(all.get(slot));
            return helper.createUserErrorForMissingSlots(ItemModText.NO_ITEMS.text(), views);
        }
        if (doTransfer) CHANNEL.sendToServer(new FillCraftingGrid(menu.f_38840_, grid, Screen.m_96637_()));
        // No error is returned when only some slots are missing; AE2 returns a cosmetic error that
        // marks those slots and shows the crafting tooltip.
        return null;
    }

    record FillCraftingGrid(int menuId, List<Ingredient> grid, boolean craftMissing) {
        void write(FriendlyByteBuf buf) {
            buf.m_130130_(menuId);
            for (var ingredient : grid) ingredient.m_43923_(buf);
            buf.writeBoolean(craftMissing);
        }
        static FillCraftingGrid read(FriendlyByteBuf buf) {
            int id = buf.m_130242_();
            var grid = new ArrayList<Ingredient>();
            for (int i = 0; i < 9; i++) grid.add(Ingredient.m_43940_(buf));
            return new FillCraftingGrid(id, grid, buf.readBoolean());
        }
        void apply(NetworkEvent.Context context) {
            var player = context.getSender();
            if (player != null && player.f_36096_.f_38840_ == menuId && player.f_36096_ instanceof CraftingTermMenu menu)
                menu.fillCraftingGrid(grid, craftMissing);
        }
    }
}
