// Stand-in for AE2's MenuLocators: locators for a part on a block face, a block entity and an item in an inventory slot, written to and read from a packet buffer.
package appeng.menu.locator;

import appeng.api.implementations.menuobjects.IMenuItem;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MenuLocators {
    public static MenuLocator forPart(IPart part) {
        return new PartLocator(part.getHost().getBlockEntity().m_58899_(), part.getSide());
    }

    public static MenuLocator forBlockEntity(BlockEntity blockEntity) {
        return new BlockLocator(blockEntity.m_58899_());
    }

    public static MenuLocator forInventorySlot(int slot) {
        return new SlotLocator(slot);
    }

    public static void writeToPacket(FriendlyByteBuf buf, MenuLocator locator) {
        if (locator instanceof PartLocator part) {
            buf.m_130130_(0);
            buf.m_130130_(part.pos.m_123341_());
            buf.m_130130_(part.pos.m_123342_());
            buf.m_130130_(part.pos.m_123343_());
            buf.m_130130_(part.side.ordinal());
        } else if (locator instanceof SlotLocator slot) {
            buf.m_130130_(1);
            buf.m_130130_(slot.slot);
        } else if (locator instanceof BlockLocator block) {
            buf.m_130130_(2);
            buf.m_130130_(block.pos.m_123341_());
            buf.m_130130_(block.pos.m_123342_());
            buf.m_130130_(block.pos.m_123343_());
        } else throw new IllegalArgumentException("Unknown locator " + locator);
    }

    public static MenuLocator readFromPacket(FriendlyByteBuf buf) {
        int kind = buf.m_130242_();
        if (kind == 1) return new SlotLocator(buf.m_130242_());
        var pos = new BlockPos(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
        return kind == 2 ? new BlockLocator(pos) : new PartLocator(pos, Direction.values()[buf.m_130242_()]);
    }

    record PartLocator(BlockPos pos, Direction side) implements MenuLocator {
        public <T> T locate(Player player, Class<T> hostInterface) {
            var part = player.m_9236_().m_7702_(pos) instanceof IPartHost host ? host.getPart(side) : null;
            return hostInterface.isInstance(part) ? hostInterface.cast(part) : null;
        }
    }

    record BlockLocator(BlockPos pos) implements MenuLocator {
        public <T> T locate(Player player, Class<T> hostInterface) {
            var host = player.m_9236_().m_7702_(pos);
            return hostInterface.isInstance(host) ? hostInterface.cast(host) : null;
        }
    }

    record SlotLocator(int slot) implements MenuLocator {
        public <T> T locate(Player player, Class<T> hostInterface) {
            var stack = player.m_150109_().m_8020_(slot);
            var host = stack.m_41720_() instanceof IMenuItem item ? item.getMenuHost(player, slot, stack, null) : null;
            return hostInterface.isInstance(host) ? hostInterface.cast(host) : null;
        }
    }
}
