// Stand-in for AE2's PatternEncodingTermMenu: the pattern encoding terminal's menu. In crafting mode it
// previews the grid's crafting recipe and encodes it into a crafting pattern, using one blank pattern.
package appeng.menu.me.items;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.inventories.InternalInventory;
import appeng.core.definitions.AEItems;
import appeng.helpers.IPatternTerminalMenuHost;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.implementations.MenuTypeBuilder;
import appeng.menu.me.common.MEStorageMenu;
import appeng.menu.slot.AppEngSlot;
import appeng.menu.slot.PatternTermSlot;
import appeng.parts.encoding.EncodingMode;
import appeng.parts.encoding.PatternEncodingLogic;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public class PatternEncodingTermMenu extends MEStorageMenu {
    public static final MenuType<PatternEncodingTermMenu> TYPE = MenuTypeBuilder.create(
            (type, id, inventory, host) -> new PatternEncodingTermMenu(type, id, inventory, host, true),
            IPatternTerminalMenuHost.class);
    private final PatternEncodingLogic encodingLogic;
    private final PatternTermSlot craftOutputSlot;
    @GuiSync(97)
    public EncodingMode mode = EncodingMode.CRAFTING;

    public PatternEncodingTermMenu(MenuType<?> type, int id, Inventory inventory, IPatternTerminalMenuHost host,
            boolean bindInventory) {
        super(type, id, inventory, host, bindInventory);
        encodingLogic = host.getLogic();
        var grid = encodingLogic.getCraftingInventory();
        for (int i = 0; i < 9; i++)
            addSlot(new AppEngSlot(grid, i) {
                public void m_6654_() {
                    super.m_6654_();
                    getAndUpdateOutput();
                }
            }, SlotSemantics.CRAFTING_GRID);
        craftOutputSlot = new PatternTermSlot(getPlayer(), getActionSource(), powerSource, storage, grid);
        addSlot(craftOutputSlot, SlotSemantics.CRAFTING_RESULT);
        addSlot(new AppEngSlot(encodingLogic.getBlankPatternInv(), 0), SlotSemantics.BLANK_PATTERN);
        addSlot(new AppEngSlot(encodingLogic.getEncodedPatternInv(), 0), SlotSemantics.ENCODED_PATTERN);
        registerClientAction("encode", this::encode);
        registerClientAction("setMode", EncodingMode.class, this::setMode);
        if (isServerSide()) mode = encodingLogic.getMode();
        getAndUpdateOutput();
    }

    public void setMode(EncodingMode mode) {
        if (isClientSide()) sendClientAction("setMode", mode);
        else encodingLogic.setMode(mode);
        this.mode = mode;
    }

    public InternalInventory getCraftingMatrix() {
        return encodingLogic.getCraftingInventory();
    }

    // An encoded pattern already in its slot is replaced; otherwise one blank pattern is used up.
    public void encode() {
        if (isClientSide()) {
            sendClientAction("encode");
            return;
        }
        ItemStack pattern = encodePattern();
        if (pattern == null) return;
        var encoded = encodingLogic.getEncodedPatternInv();
        var blank = encodingLogic.getBlankPatternInv();
        if (encoded.getStackInSlot(0).m_41619_()) {
            var blanks = blank.getStackInSlot(0);
            if (!blanks.m_150930_(AEItems.BLANK_PATTERN.m_5456_())) return;
            blank.setItemDirect(0, blanks.m_255036_(blanks.m_41613_() - 1));
        }
        encoded.setItemDirect(0, pattern);
    }

    private CraftingRecipe recipe() {
        var level = getPlayer().m_9236_();
        return level.m_7465_().m_44015_(RecipeType.f_44107_, craftOutputSlot.craftingContainer(), level).orElse(null);
    }

    // Only crafting patterns are made here; null when the grid matches no crafting recipe.
    private ItemStack encodePattern() {
        var recipe = mode == EncodingMode.CRAFTING ? recipe() : null;
        if (recipe == null) return null;
        var grid = getCraftingMatrix();
        var inputs = new ItemStack[9];
        for (int i = 0; i < 9; i++) inputs[i] = grid.getStackInSlot(i).m_255036_(1);
        var output = recipe.m_5874_(craftOutputSlot.craftingContainer(), getPlayer().m_9236_().m_9598_());
        return PatternDetailsHelper.encodeCraftingPattern(recipe, inputs, output, false, false);
    }

    public ItemStack getAndUpdateOutput() {
        var recipe = mode == EncodingMode.CRAFTING ? recipe() : null;
        var output = recipe == null ? ItemStack.f_41583_
                : recipe.m_5874_(craftOutputSlot.craftingContainer(), getPlayer().m_9236_().m_9598_());
        craftOutputSlot.setDisplayedCraftingOutput(output);
        return output;
    }

    public void m_38946_() {
        if (isServerSide()) {
            mode = encodingLogic.getMode();
            getAndUpdateOutput();
        }
        super.m_38946_();
    }
}
