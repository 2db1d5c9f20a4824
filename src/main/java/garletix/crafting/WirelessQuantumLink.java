package garletix.crafting;

import appeng.api.features.Locatables;
import appeng.api.networking.IGridNode;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.util.inv.AppEngInternalInventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Out of access point range a terminal with the quantum bridge card reaches its grid through the
 * quantum bridge whose frequency matches the entangled singularity in the terminal.
 */
public final class WirelessQuantumLink {
    private static final ResourceLocation CARD = new ResourceLocation("ae2wtlib", "quantum_bridge_card");

    private WirelessQuantumLink() {
    }

    /** The card item, or null while no mod provides it. */
    public static Item card() {
        return ForgeRegistries.ITEMS.containsKey(CARD) ? ForgeRegistries.ITEMS.getValue(CARD) : null;
    }

    public static IGridNode node(ItemStack terminal, Level level, IUpgradeInventory upgrades) {
        var card = card();
        if (card == null || level == null || !upgrades.isInstalled(card)) return null;
        // The singularity slot is saved in the terminal's tag under "singularity".
        var slot = new AppEngInternalInventory(null, 1);
        slot.readFromNBT(terminal.m_41784_(), "singularity");
        var singularity = slot.getStackInSlot(0);
        long frequency = singularity.m_41782_() ? singularity.m_41783_().m_128454_("freq") : 0;
        if (frequency == 0) return null;
        // The two ends of a bridge are registered under the frequency and its negation.
        var bridge = Locatables.quantumNetworkBridges().get(level, frequency);
        if (bridge == null) bridge = Locatables.quantumNetworkBridges().get(level, -frequency);
        return bridge == null ? null : bridge.getActionableNode();
    }
}
