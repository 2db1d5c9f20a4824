/*
 * JEI transfer handler that moves arcane recipes into the terminal's 3x3 crafting grid.
 * transferRecipe turns the recipe's nine choice lists into ingredients and asks the menu which
 * non-empty slots are missing from the network or craftable. When JEI requests the transfer, it
 * sends the full grid to the server in a TerminalRecipePacket. When JEI only previews, it returns
 * a cosmetic Highlights error that colours those slots and shows AE2's crafting tooltip.
 */
package garletix.client;

import appeng.core.localization.ItemModText;
import appeng.integration.modules.jei.JEIPlugin;
import appeng.integration.modules.jeirei.TransferHelper;
import appeng.menu.me.items.CraftingTermMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.Ingredient;

import tc4revival.compat.jei.ArcaneTransferSlots;
import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.research.BrowserRecipe;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.GhostRecipePacket;
import garletix.crafting.TerminalRecipePacket;
import garletix.crafting.WorkMenu;

/**
 * JEI recipe transfer of arcane recipes into the terminal's 3x3 crafting grid; missing and
 * craftable slots are highlighted.
 */
final class ArcaneTerminalTransfer implements IRecipeTransferHandler<ArcaneTerminalMenu, BrowserRecipe> {
    private final IRecipeTransferHandlerHelper helper;

    ArcaneTerminalTransfer(IRecipeTransferHandlerHelper helper) {
        this.helper = helper;
    }

    @Override
    public Class<ArcaneTerminalMenu> getContainerClass() {
        return ArcaneTerminalMenu.class;
    }

    @Override
    public Optional<MenuType<ArcaneTerminalMenu>> getMenuType() {
        return Optional.of(WorkMenu.TERMINAL.get());
    }

    @Override
    public RecipeType<BrowserRecipe> getRecipeType() {
        return ThaumcraftJei.TYPES.get("arcane");
    }

    @Override
    public IRecipeTransferError transferRecipe(ArcaneTerminalMenu menu, BrowserRecipe recipe, IRecipeSlotsView display,
                                               Player player, boolean max, boolean transfer) {
        // Only nine-input recipes fit the 3x3 grid; anything else is reported to JEI as an
        // internal error.
        if (recipe.inputs().size() != 9) {
            return helper.createInternalError();
        }
        var grid = new ArrayList<Ingredient>(9);
        // Keys are grid positions in insertion order. For example, a recipe with empty positions 0
        // and 2 yields keys 1 and 3 to 8.
        var needed = new LinkedHashMap<Integer, Ingredient>();
        for (var choices : recipe.inputs()) {
            var ingredient = choices.isEmpty()
                    ? Ingredient.f_43901_
                    : Ingredient.m_43921_(choices.stream());
            // Only non-empty ingredients have to be found in the network
            if (!ingredient.m_43947_()) {
                needed.put(grid.size(), ingredient);
            }
            grid.add(ingredient);
        }
        // A recipe whose nine inputs are all empty has nothing to transfer and is rejected.
        if (needed.isEmpty()) {
            return helper.createInternalError();
        }
        var missing = menu.findMissingIngredients(needed);
        var views = ArcaneTransferSlots.items(display, recipe.inputs());
        // A user error blocks the transfer only when every needed slot is missing; partially
        // available recipes still proceed.
        if (missing.missingSlots().size() == needed.size()) {
            return helper.createUserErrorForMissingSlots(ItemModText.NO_ITEMS.text(),
                    missing.missingSlots().stream().map(views::get).toList());
        }
        // The request flag is read from Screen.m_96637_ at call time and used both in the packet
        // and in the tooltip.
        boolean request = Screen.m_96637_();
        if (transfer) {
            // The whole grid, empty entries included, is sent so the server receives every
            // ingredient with its position. Returning null tells JEI there is no error.
            GhostRecipePacket.CHANNEL.sendToServer(new TerminalRecipePacket(menu.f_38840_, grid, request));
            return null;
        } else if (missing.anyMissingOrCraftable()) {
            return new Highlights(views, missing, request);
        }
        return null;
    }

    private record Highlights(List<IRecipeSlotView> views, CraftingTermMenu.MissingIngredientSlots missing, boolean request) implements IRecipeTransferError {
        @Override
        public Type getType() {
            // A cosmetic error leaves the transfer button usable while still drawing the
            // highlights.
            return Type.COSMETIC;
        }

        @Override
        public int getButtonHighlightColor() {
            // Orange when any ingredient is missing; otherwise blue, which marks craftable-only
            // slots.
            return missing.anyMissing() ? 0x80FFA500 : 0x804545FF;
        }

        @Override
        public void showError(GuiGraphics graphics, int mouseX, int mouseY, IRecipeSlotsView recipeSlotsView, int recipeX, int recipeY) {
            graphics.m_280168_().m_85836_();
            // Slot views draw in recipe-relative coordinates, so the pose is moved to the recipe
            // origin first. The indices from missing are grid positions, matching the order of the
            // views built from recipe.inputs().
            graphics.m_280168_().m_252880_(recipeX, recipeY, 0);
            for (int index : missing.missingSlots()) {
                views.get(index).drawHighlight(graphics, 0x66FF0000);
            }
            for (int index : missing.craftableSlots()) {
                views.get(index).drawHighlight(graphics, 0x400000FF);
            }
            graphics.m_280168_().m_85849_();
            JEIPlugin.drawHoveringText(graphics, TransferHelper.createCraftingTooltip(missing, request), mouseX, mouseY);
        }
    }
}
