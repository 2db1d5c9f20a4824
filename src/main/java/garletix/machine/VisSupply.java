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

/**
 * A vis source on an ME grid: the vis interface part and the network machines, fed by the vis
 * relays around them. The Arcane Terminal links one by its id through a memory card.
 */
public interface VisSupply {
    /** Memory card settings name and the key of the source id in its data. */
    String LINK = "gui.thaumicenergistics.vis_link";
    String SOURCE = "source";

    /** Returns how much of the aspect was drained, at most amount. */
    int takeVis(Aspect aspect, int amount);

    /** Whether a vis relay feeds this source. */
    boolean visInput();

    UUID visId();

    /** A memory card used on the source takes its id; the client only claims the click. */
    default boolean copyLink(Player player, ItemStack stack) {
        if (!(stack.m_41720_() instanceof IMemoryCard card)) return false;
        if (!player.m_9236_().f_46443_) {
            var data = new CompoundTag();
            data.m_128362_(SOURCE, visId());
            card.setMemoryCardContents(stack, LINK, data);
            card.notifyUser(player, MemoryCardMessages.SETTINGS_SAVED);
        }
        return true;
    }

    /** The active source with this id on the grid, never the asking host itself. */
    static VisSupply find(IGrid grid, UUID id, WorkHost host) {
        if (grid == null || id == null) return null;
        for (VisInterfacePart part : grid.getActiveMachines(VisInterfacePart.class)) {
            if (id.equals(part.visId())) return part;
        }
        for (NetworkMachine machine : grid.getActiveMachines(NetworkMachine.class)) {
            if (machine != host && id.equals(machine.visId())) return machine;
        }
        return null;
    }
}
