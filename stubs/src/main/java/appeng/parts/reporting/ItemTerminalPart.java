// Stand-in for AE2's ItemTerminalPart: a terminal part showing its grid's ME storage, with the reporting part's model states.
package appeng.parts.reporting;

import appeng.api.inventories.ISegmentedInventory;
import appeng.api.inventories.InternalInventory;
import appeng.api.parts.IPartItem;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.parts.AEBasePart;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class ItemTerminalPart extends AEBasePart implements ITerminalHost, ISegmentedInventory {
    protected static final ResourceLocation MODEL_STATUS_OFF = new ResourceLocation("ae2", "part/display_status_off");
    protected static final ResourceLocation MODEL_STATUS_ON = new ResourceLocation("ae2", "part/display_status_on");
    protected static final ResourceLocation MODEL_STATUS_HAS_CHANNEL = new ResourceLocation("ae2", "part/display_status_has_channel");

    public ItemTerminalPart(IPartItem<?> partItem) {
        super(partItem);
    }

    public MEStorage getInventory() {
        var grid = getMainNode().getGrid();
        return grid == null ? null : grid.getStorageService().getInventory();
    }

    public InternalInventory getSubInventory(ResourceLocation id) {
        return null;
    }

    // Terminals have no upgrade slots.
    public IUpgradeInventory getUpgrades() {
        return UpgradeInventories.empty();
    }

    public ItemStack getMainMenuIcon() {
        return new ItemStack(getPartItem());
    }
}
