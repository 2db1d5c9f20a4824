// Stand-in for AE2's MenuLocators: locators for a part or block entity at a position and an item in an inventory slot.
package appeng.menu.locator;
import appeng.api.implementations.menuobjects.*;
import appeng.api.parts.*;
import net.minecraft.core.*;
import net.minecraft.network.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.entity.*;
/**
 * Locates hosts only by block position, part side or inventory slot; AE2 can also locate a host by
 * the player's hand or by an item-use context.
 */
public final class MenuLocators {
    public static MenuLocator forPart(IPart part) { return new BlockLocator(part.getHost().getBlockEntity().m_58899_(), part.getSide()); }
    public static MenuLocator forBlockEntity(BlockEntity blockEntity) { return new BlockLocator(blockEntity.m_58899_(), null); }
    public static MenuLocator forInventorySlot(int slot) { return new SlotLocator(slot); }
    public static void writeToPacket(FriendlyByteBuf buf, MenuLocator locator) {
        if (locator instanceof SlotLocator s) { buf.m_130130_(0); buf.m_130130_(s.slot); return; }
        var b = (BlockLocator) locator;
        for (int v : new int[] {1, b.pos.m_123341_(), b.pos.m_123342_(), b.pos.m_123343_(), b.side == null ? 0 : b.side.ordinal() + 1}) buf.m_130130_(v);
    }
    public static MenuLocator readFromPacket(FriendlyByteBuf buf) {
        if (buf.m_130242_() == 0) return new SlotLocator(buf.m_130242_());
        var pos = new BlockPos(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
        int side = buf.m_130242_();
        return new BlockLocator(pos, side == 0 ? null : Direction.values()[side - 1]);
    }
    private static <T> T cast(Object host, Class<T> type) { return type.isInstance(host) ? type.cast(host) : null; }
    record BlockLocator(BlockPos pos, Direction side) implements MenuLocator {
        public <T> T locate(Player player, Class<T> type) {
            var be = player.m_9236_().m_7702_(pos);
            return cast(side == null ? be : be instanceof IPartHost host ? host.getPart(side) : null, type);
        }
    }
    record SlotLocator(int slot) implements MenuLocator {
        public <T> T locate(Player player, Class<T> type) {
            var stack = player.m_150109_().m_8020_(slot);
            return cast(stack.m_41720_() instanceof IMenuItem item ? item.getMenuHost(player, slot, stack, null) : null, type);
        }
    }
}
