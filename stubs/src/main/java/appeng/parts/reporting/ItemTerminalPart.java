// Stand-in for AE2's ItemTerminalPart: a terminal part showing its grid's ME storage, with the reporting part's model states.
package appeng.parts.reporting;
import appeng.api.inventories.*;
import appeng.api.parts.*;
import appeng.api.storage.*;
import appeng.api.upgrades.*;
import appeng.parts.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
public abstract class ItemTerminalPart extends AEBasePart implements ITerminalHost, ISegmentedInventory {
    protected static final ResourceLocation MODEL_STATUS_OFF = new ResourceLocation("ae2", "part/display_status_off");
    protected static final ResourceLocation MODEL_STATUS_ON = new ResourceLocation("ae2", "part/display_status_on");
    protected static final ResourceLocation MODEL_STATUS_HAS_CHANNEL = new ResourceLocation("ae2", "part/display_status_has_channel");
    public ItemTerminalPart(IPartItem<?> partItem) { super(partItem); }
    public MEStorage getInventory() { var grid = getMainNode().getGrid(); return grid == null ? null : grid.getStorageService().getInventory(); }
    /**
     * Gives null for every id in this stub; AE2's terminal parts return their view cell inventory
     * for the view cell id.
     */
    public InternalInventory getSubInventory(ResourceLocation id) { return null; }
    public IUpgradeInventory getUpgrades() { return UpgradeInventories.empty(); }
    public ItemStack getMainMenuIcon() { return new ItemStack(getPartItem()); }
}
