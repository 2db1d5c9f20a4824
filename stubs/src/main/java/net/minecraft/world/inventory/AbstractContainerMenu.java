// Stand-in for Minecraft's AbstractContainerMenu: slots, carried stack, clicks; broadcasts changed slots and data to its client menu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Syncing copies changed slots and data straight into the remote menu instead of sending packets,
 * and a click handles only pickup and quick-move.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private final List<ContainerData> data = new ArrayList<>();
    /** The client's menu that NetworkHooks opened for this server menu, which broadcasts reach. */
    public AbstractContainerMenu remote;
    protected AbstractContainerMenu(MenuType<?> menuType, int id) { this.menuType = menuType; f_38840_ = id; }
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }
    protected void m_38884_(ContainerData values) { data.add(values); }
    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size(); i++)
            if (!ItemStack.m_41728_(f_38839_.get(i).m_7993_(), remote.f_38839_.get(i).m_7993_())) remote.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        for (int d = 0; d < data.size(); d++) for (int i = 0; i < data.get(d).m_6499_(); i++) remote.data.get(d).m_8050_(i, data.get(d).m_6413_(i));
    }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_6366_(Player player, int id) { return false; }
    public void m_6199_(Container container) { m_38946_(); }
    public void m_6877_(Player player) {
        player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Unlike Minecraft, an outside click such as -999 is ignored rather than dropping the
        // carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack here = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            if (slot.m_8010_(player))
                for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_()); moved = m_7648_(player, slotId)) {}
        } else if (type == ClickType.PICKUP) {
            if (carried.m_41619_()) carried = slot.m_150647_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, player);
            else if (!slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(here, carried)) carried.m_41769_(slot.m_150647_(Math.min(here.m_41613_(), carried.m_41741_() - carried.m_41613_()), player).m_41613_());
            } else if (here.m_41619_() || ItemStack.m_150942_(here, carried)) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
            else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack taken = slot.m_150647_(here.m_41613_(), player);
                slot.m_5852_(carried);
                carried = taken;
            }
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        }
    }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.m_41613_();
        // Unlike Minecraft, the empty-slot pass keeps filling further empty slots instead of
        // stopping after the first.
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (pass == 0 ? !here.m_41619_() && ItemStack.m_150942_(here, stack) : here.m_41619_()) slot.m_150656_(stack, stack.m_41613_());
            }
        return stack.m_41613_() != before;
    }
}
