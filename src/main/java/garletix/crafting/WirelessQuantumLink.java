/*
 * Finds the grid node that a wireless terminal reaches through a quantum bridge. This works only
 * when the bridge card item is registered and installed in the terminal. The code then reads the
 * singularity saved in the terminal's NBT, takes its frequency, and looks up a bridge at either
 * end.
 */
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

/** A terminal with the quantum bridge card reaches the bridge keyed by its entangled singularity. */
public final class WirelessQuantumLink {
    private static final ResourceLocation CARD = new ResourceLocation("ae2wtlib", "quantum_bridge_card");

    private WirelessQuantumLink() {
    }

    public static Item card() {
        // Null when no item is registered under that id, which node() treats as no link.
        return ForgeRegistries.ITEMS.containsKey(CARD) ? ForgeRegistries.ITEMS.getValue(CARD) : null;
    }

    public static IGridNode node(ItemStack terminal, Level level, IUpgradeInventory upgrades) {
        var card = card();
        if (card == null || level == null || !upgrades.isInstalled(card)) return null;
        // A one-slot inventory reads the singularity in the format it was saved in under the
        // "singularity" key.
        var slot = new AppEngInternalInventory(null, 1);
        slot.readFromNBT(terminal.m_41784_(), "singularity");
        var singularity = slot.getStackInSlot(0);
        long frequency = singularity.m_41782_() ? singularity.m_41783_().m_128454_("freq") : 0;
        // A singularity without tag data, or with a zero frequency, links nowhere.
        if (frequency == 0) return null;
        // A bridge's two ends use the frequency and its negation.
        var bridge = Locatables.quantumNetworkBridges().get(level, frequency);
        if (bridge == null) bridge = Locatables.quantumNetworkBridges().get(level, -frequency);
        return bridge == null ? null : bridge.getActionableNode();
    }
}
