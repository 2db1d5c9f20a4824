/*
 * Shared contract for grid vis sources, meaning cable parts and machines, each drawing vis through
 * takeVis and identified by a UUID. copyLink stores that UUID on a memory card under a fixed key.
 * find resolves a saved UUID back to an active source on the same grid.
 */
package garletix.machine;

import appeng.api.implementations.items.IMemoryCard;
import appeng.api.implementations.items.MemoryCardMessages;
import appeng.api.networking.IGrid;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;

import garletix.crafting.WorkHost;

/** A vis source on an ME grid, fed by the vis relays around it; linked by id through a memory card. */
public interface VisSupply {
    /**
     * Key the memory card stores the link data under.
     */
    String LINK = "gui.thaumicenergistics.vis_link";
    /**
     * Tag key that holds the source UUID inside the link data.
     */
    String SOURCE = "source";

    int takeVis(Aspect aspect, int amount);

    boolean visInput();

    UUID visId();

    default boolean copyLink(Player player, ItemStack stack) {
        // Returns true on both sides for a memory card so the click is consumed, but only the
        // server writes the card and notifies the player.
        if (!(stack.m_41720_() instanceof IMemoryCard card)) return false;
        if (!player.m_9236_().f_46443_) {
            var data = new CompoundTag();
            data.m_128362_(SOURCE, visId());
            card.setMemoryCardContents(stack, LINK, data);
            card.notifyUser(player, MemoryCardMessages.SETTINGS_SAVED);
        }
        return true;
    }

    static VisSupply find(IGrid grid, UUID id, WorkHost host) {
        // A missing grid or id gives null without searching.
        if (grid == null || id == null) return null;
        // Parts are searched before machines, so when ids match, a part wins.
        for (VisInterfacePart part : grid.getActiveMachines(VisInterfacePart.class)) {
            if (id.equals(part.visId())) return part;
        }
        for (NetworkMachine machine : grid.getActiveMachines(NetworkMachine.class)) {
            // The asking host is skipped, so a machine cannot resolve to itself.
            if (machine != host && id.equals(machine.visId())) return machine;
        }
        return null;
    }
}
