// Stand-in for ae2wtlib's WTMenuHost: a wireless terminal host with a singularity slot kept in the stack's tag; out of access point
// range, a quantum bridge card reaches the grid through the quantum bridge keyed by the singularity, drawing 22.5 AE a tick.
package de.mari_023.ae2wtlib.terminal;
import appeng.api.features.*;
import appeng.api.inventories.*;
import appeng.api.networking.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.util.inv.*;
import de.mari_023.ae2wtlib.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
public class WTMenuHost extends WirelessTerminalMenuHost implements ISegmentedInventory {
    public static final ResourceLocation INV_SINGULARITY = new ResourceLocation("ae2wtlib", "singularity");
    private final AppEngInternalInventory singularity;
    private boolean accessPointRange;
    public WTMenuHost(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(player, slot, stack, returnToMainMenu);
        singularity = new AppEngInternalInventory(new InternalInventoryHost() {
            public void onChangeInventory(InternalInventory inventory, int slot) { saveChanges(); }
            public void saveChanges() { if (!isClientSide()) singularity.writeToNBT(getItemStack().m_41784_(), "singularity"); }
        }, 1);
        singularity.readFromNBT(stack.m_41784_(), "singularity");
    }
    private IGridNode quantumBridge() {
        var stack = singularity.getStackInSlot(0);
        long frequency = stack.m_41782_() ? stack.m_41783_().m_128454_("freq") : 0;
        if (frequency == 0 || !getUpgrades().isInstalled(AE2wtlib.QUANTUM_BRIDGE_CARD)) return null;
        var bridge = Locatables.quantumNetworkBridges().get(getPlayer().m_9236_(), frequency);
        if (bridge == null) bridge = Locatables.quantumNetworkBridges().get(getPlayer().m_9236_(), -frequency);
        return bridge == null ? null : bridge.getActionableNode();
    }
    public boolean rangeCheck() { return (accessPointRange = super.rangeCheck()) || quantumBridge() != null; }
    public IGridNode getActionableNode() { return super.rangeCheck() ? super.getActionableNode() : quantumBridge(); }
    protected void setPowerDrainPerTick(double power) { super.setPowerDrainPerTick(accessPointRange ? power : 22.5); }
    public InternalInventory getSubInventory(ResourceLocation id) { return INV_SINGULARITY.equals(id) ? singularity : null; }
    public boolean stillValid() { return ensureItemStillInSlot(); }
}
