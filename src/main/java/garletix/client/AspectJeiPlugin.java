/*
 * Connects JEI to the arcane recipes and to AE2 generic stacks. During transfer registration it
 * adds one arcane handler for each target menu: the inscriber, the pattern encoding terminal and,
 * when ae2wtlib is loaded, its wireless terminal. Each of these handlers packs the recipe's first
 * nine inputs into a ghost-recipe packet for the server. It also adds crafting and arcane handlers
 * for the Arcane Terminal grid. During ingredient registration it installs a converter between
 * aspect ingredients and essentia-keyed generic stacks, so AE2 screens can take and show aspects
 * from JEI.
 */
package garletix.client;

import appeng.api.integrations.jei.IngredientConverter;
import appeng.api.integrations.jei.IngredientConverters;
import appeng.api.stacks.GenericStack;
import appeng.integration.modules.jei.transfer.UseCraftingRecipeTransfer;
import appeng.menu.me.items.PatternEncodingTermMenu;

import de.mari_023.ae2wtlib.wet.WETMenu;

import java.util.ArrayList;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.compat.jei.ThaumcraftJei.AspectValue;
import tc4revival.research.BrowserRecipe;

import garletix.crafting.ArcaneTerminalMenu;
import garletix.crafting.GhostRecipePacket;
import garletix.crafting.InscriberMenu;
import garletix.crafting.WorkMenu;
import garletix.essentia.EssentiaKey;

/** JEI recipe transfer into the modern menus and aspect ingredient conversion for AE2. */
@JeiPlugin
public class AspectJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI identifies the plugin by this id, so it has to be unique among loaded plugins.
        return new ResourceLocation("thaumicenergistics", "aspects");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Arcane recipes are sent as ghost recipes to the inscriber and pattern terminals.
        registerTransfer(registration, InscriberMenu.class, WorkMenu.INSCRIBER.get());
        registerTransfer(registration, PatternEncodingTermMenu.class, PatternEncodingTermMenu.TYPE);
        // Registered only when ae2wtlib is loaded, because WETMenu comes from that mod.
        if (ModList.get().isLoaded("ae2wtlib")) registerTransfer(registration, WETMenu.class, WETMenu.TYPE);
        // Vanilla crafting recipes move into the Arcane Terminal's grid.
        registration.addRecipeTransferHandler(new UseCraftingRecipeTransfer<>(ArcaneTerminalMenu.class,
                WorkMenu.TERMINAL.get(), registration.getTransferHelper()), RecipeTypes.CRAFTING);
        // Arcane recipes move into the Arcane Terminal's grid.
        registration.addRecipeTransferHandler(new ArcaneTerminalTransfer(registration.getTransferHelper()),
                ThaumcraftJei.TYPES.get("arcane"));
    }

    /**
     * Builds one anonymous handler bound to a menu class and its menu type; the shared type
     * parameter M ties the two, so JEI offers the transfer only for that menu.
     */
    private <M extends AbstractContainerMenu> void registerTransfer(IRecipeTransferRegistration registration,
                                                                    Class<M> clazz, MenuType<M> type) {
        // Looked up once and used both by getRecipeType and by the registration call below, so the
        // handler and its registration name the same recipe type.
        RecipeType<BrowserRecipe> arcaneType = ThaumcraftJei.TYPES.get("arcane");
        registration.addRecipeTransferHandler(new IRecipeTransferHandler<M, BrowserRecipe>() {
            @Override
            public Class<? extends M> getContainerClass() {
                return clazz;
            }

            @Override
            public Optional<MenuType<M>> getMenuType() {
                return Optional.of(type);
            }

            @Override
            public RecipeType<BrowserRecipe> getRecipeType() {
                return arcaneType;
            }

            @Override
            public IRecipeTransferError transferRecipe(M container, BrowserRecipe recipe,
                                                       IRecipeSlotsView slots, Player player,
                                                       boolean maxTransfer, boolean doTransfer) {
                // When doTransfer is false, JEI is only asking whether a transfer is possible, so
                // nothing is sent.
                if (doTransfer) {
                    ArrayList<ItemStack> grid = new ArrayList<>();
                    // The grid always has nine slots. Inputs past the ninth are dropped, and
                    // missing or empty inputs become empty stacks; for example, a four-input
                    // recipe gives four stacks followed by five empties.
                    for (int i = 0; i < 9; i++) {
                        // Only the first alternative of each input list is used, at count 1, so
                        // each ghost slot shows a single item whatever the recipe lists.
                        ItemStack stack = i < recipe.inputs().size() && !recipe.inputs().get(i).isEmpty()
                                ? recipe.inputs().get(i).get(0).m_255036_(1) : ItemStack.f_41583_;
                        grid.add(stack);
                    }
                    // The packet carries the open menu's container id together with the grid, so
                    // the receiving side can match it to that menu.
                    GhostRecipePacket.CHANNEL.sendToServer(new GhostRecipePacket(container.f_38840_, grid));
                }
                // Returning null tells JEI the transfer is allowed; maxTransfer is not consulted.
                return null;
            }
        }, arcaneType);
    }

    @Override
    public void registerIngredients(IModIngredientRegistration registration) {
        // Registered in AE2's static converter registry during JEI's ingredient phase; the
        // converter keeps no state.
        IngredientConverters.register(new IngredientConverter<AspectValue>() {
            @Override
            public IIngredientType<AspectValue> getIngredientType() {
                return ThaumcraftJei.ASPECTS;
            }

            @Override
            public GenericStack getStackFromIngredient(AspectValue value) {
                // An aspect tag that EssentiaKey cannot parse yields null instead of a stack.
                EssentiaKey key = EssentiaKey.parse(value.tag());
                return key == null ? null : new GenericStack(key, value.amount());
            }

            @Override
            public AspectValue getIngredientFromStack(GenericStack stack) {
                // Stacks that are not essentia map to null. The long amount is clamped into int
                // range with a floor of 1, so 0 becomes 1 and 3000000000 becomes 2147483647,
                // because AspectValue takes an int.
                return stack.what() instanceof EssentiaKey key
                        ? new AspectValue(key.tag(), (int) Math.max(1, Math.min(Integer.MAX_VALUE, stack.amount())))
                        : null;
            }
        });
    }
}
