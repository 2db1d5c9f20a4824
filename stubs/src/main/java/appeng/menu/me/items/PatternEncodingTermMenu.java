// Stand-in for AE2's PatternEncodingTermMenu: previews the grid's crafting recipe and encodes it into a crafting pattern.
package appeng.menu.me.items;
import appeng.api.crafting.*;
import appeng.api.inventories.*;
import appeng.core.definitions.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.menu.guisync.*;
import appeng.menu.implementations.*;
import appeng.menu.slot.*;
import appeng.parts.encoding.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
/**
 * Encodes only crafting patterns. In PROCESSING mode recipe() gives null, so encode does nothing,
 * while AE2 encodes processing patterns from its own input and output slots. Both substitution
 * flags are always passed as false, where AE2 passes the menu's substitute settings.
 */
public class PatternEncodingTermMenu extends AEBaseMenu {
    public static final MenuType<PatternEncodingTermMenu> TYPE = MenuTypeBuilder.create((type, id, inv, host) -> new PatternEncodingTermMenu(type, id, inv, host, true), IPatternTerminalMenuHost.class);
    private final PatternEncodingLogic encodingLogic;
    private final PatternTermSlot craftOutputSlot;
    @GuiSync(97)
    public EncodingMode mode = EncodingMode.CRAFTING;
    public PatternEncodingTermMenu(MenuType<?> type, int id, Inventory inventory, IPatternTerminalMenuHost host, boolean bindInventory) {
        super(type, id, inventory, host);
        if (bindInventory) createPlayerInventorySlots(inventory);
        encodingLogic = host.getLogic();
        var grid = encodingLogic.getCraftingInventory();
        for (int i = 0; i < 9; i++) addSlot(new AppEngSlot(grid, i) { public void m_6654_() { super.m_6654_(); getAndUpdateOutput(); } }, SlotSemantics.CRAFTING_GRID);
        addSlot(craftOutputSlot = new PatternTermSlot(grid), SlotSemantics.CRAFTING_RESULT);
        addSlot(new AppEngSlot(encodingLogic.getBlankPatternInv(), 0), SlotSemantics.BLANK_PATTERN);
        addSlot(new AppEngSlot(encodingLogic.getEncodedPatternInv(), 0), SlotSemantics.ENCODED_PATTERN);
        registerClientAction("encode", this::encode);
        registerClientAction("setMode", EncodingMode.class, this::setMode);
        if (isServerSide()) mode = encodingLogic.getMode();
        getAndUpdateOutput();
    }
    public void setMode(EncodingMode mode) {
        if (isClientSide()) sendClientAction("setMode", mode); else encodingLogic.setMode(mode);
        this.mode = mode;
    }
    public InternalInventory getCraftingMatrix() { return encodingLogic.getCraftingInventory(); }
    public void encode() {
        if (isClientSide()) { sendClientAction("encode"); return; }
        ItemStack pattern = encodePattern();
        var encoded = encodingLogic.getEncodedPatternInv();
        var blanks = encodingLogic.getBlankPatternInv().getStackInSlot(0);
        if (pattern == null || encoded.getStackInSlot(0).m_41619_() && !blanks.m_150930_(AEItems.BLANK_PATTERN.m_5456_())) return;
        if (encoded.getStackInSlot(0).m_41619_()) encodingLogic.getBlankPatternInv().setItemDirect(0, blanks.m_255036_(blanks.m_41613_() - 1));
        encoded.setItemDirect(0, pattern);
    }
    private CraftingRecipe recipe() {
        var level = getPlayer().m_9236_();
        return mode != EncodingMode.CRAFTING ? null : level.m_7465_().m_44015_(RecipeType.f_44107_, craftOutputSlot.craftingContainer(), level).orElse(null);
    }
    private ItemStack encodePattern() {
        var recipe = recipe();
        if (recipe == null) return null;
        var inputs = new ItemStack[9];
        for (int i = 0; i < 9; i++) inputs[i] = getCraftingMatrix().getStackInSlot(i).m_255036_(1);
        return PatternDetailsHelper.encodeCraftingPattern(recipe, inputs, recipe.m_5874_(craftOutputSlot.craftingContainer(), getPlayer().m_9236_().m_9598_()), false, false);
    }
    public ItemStack getAndUpdateOutput() {
        var recipe = recipe();
        var output = recipe == null ? ItemStack.f_41583_ : recipe.m_5874_(craftOutputSlot.craftingContainer(), getPlayer().m_9236_().m_9598_());
        craftOutputSlot.setDisplayedCraftingOutput(output);
        return output;
    }
    public void m_38946_() {
        if (isServerSide()) { mode = encodingLogic.getMode(); getAndUpdateOutput(); }
        super.m_38946_();
    }
}
