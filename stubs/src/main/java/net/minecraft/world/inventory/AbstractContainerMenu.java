// Stand-in for Minecraft's AbstractContainerMenu: slots, synced data, the carried stack and slot clicks.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final List<int[]> lastData = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int id) {
        this.menuType = menuType;
        f_38840_ = id;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected void m_38884_(ContainerData values) {
        data.add(values);
        lastData.add(new int[values.m_6499_()]);
    }

    public void m_38893_(ContainerListener listener) {
        listeners.add(listener);
        m_38946_();
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    /** Compares every slot and data value with what was last sent and tells the listeners about changes. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
                ItemStack copy = now.m_41777_();
                lastSlots.set(i, copy);
                for (var l : listeners) l.m_7934_(this, i, copy);
            }
        }
        int index = 0;
        for (int d = 0; d < data.size(); d++) {
            for (int i = 0; i < data.get(d).m_6499_(); i++, index++) {
                int v = data.get(d).m_6413_(i);
                if (lastData.get(d)[i] != v) {
                    lastData.get(d)[i] = v;
                    for (var l : listeners) l.m_150524_(this, index, v);
                }
            }
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public boolean m_6366_(Player player, int id) { return false; }
    public void m_6199_(Container container) { m_38946_(); }

    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (slotId == -999 && type == ClickType.PICKUP) {
            if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
            if (button == 0) carried = ItemStack.f_41583_;
            return;
        }
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack here = slot.m_7993_();
        switch (type) {
            case PICKUP -> {
                if (here.m_41619_()) {
                    if (!carried.m_41619_()) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                } else if (slot.m_8010_(player)) {
                    if (carried.m_41619_()) carried = slot.m_150647_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, player);
                    else if (slot.m_5857_(carried)) {
                        if (ItemStack.m_150942_(here, carried)) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                        else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                            ItemStack taken = slot.m_150647_(here.m_41613_(), player);
                            slot.m_5852_(carried);
                            carried = taken;
                        }
                    } else if (ItemStack.m_150942_(here, carried) && carried.m_41613_() + here.m_41613_() <= carried.m_41741_()) {
                        carried.m_41769_(slot.m_150647_(here.m_41613_(), player).m_41613_());
                    }
                }
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
                slot.m_6654_();
            }
            case QUICK_MOVE -> {
                if (!slot.m_8010_(player)) return;
                for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_());
                     moved = m_7648_(player, slotId)) {}
            }
            case SWAP -> {
                var inv = player.m_150109_();
                ItemStack other = inv.m_8020_(button);
                if (!other.m_41619_() && !slot.m_5857_(other) || !here.m_41619_() && !slot.m_8010_(player)) return;
                inv.m_6836_(button, here);
                slot.m_5852_(other);
            }
            case CLONE -> {
                if (player.m_7500_() && carried.m_41619_() && !here.m_41619_()) carried = here.m_255036_(here.m_41741_());
            }
            case THROW -> {
                if (carried.m_41619_()) player.m_36176_(slot.m_150647_(button == 0 ? 1 : here.m_41613_(), player), true);
            }
            default -> {}
        }
    }

    /** Merges the stack into slots start..end-1 (matching stacks first, then empty slots); true if anything moved. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (pass == 0 ? !here.m_41619_() && ItemStack.m_150942_(here, stack) : here.m_41619_() && slot.m_5857_(stack)) {
                    int before = stack.m_41613_();
                    slot.m_150656_(stack, stack.m_41613_());
                    moved |= stack.m_41613_() != before;
                }
            }
        }
        return moved;
    }
}
