// Stand-in for Minecraft's Slot: a container slot in a menu.
package net.minecraft.world.inventory;

import com.mojang.datafixers.util.Pair;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Inserting into an occupied slot skips Minecraft's same-item-and-tag check, so any item merges
 * into it.
 */
public class Slot {
    private final int slot;
    public final Container f_40218_;
    public int f_40219_;
    public final int f_40220_, f_40221_;
    public Slot(Container container, int slot, int x, int y) { f_40218_ = container; this.slot = slot; f_40220_ = x; f_40221_ = y; }
    public int getSlotIndex() { return slot; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); }
    public void m_269060_(ItemStack stack) { m_5852_(stack); }
    public void m_6654_() { f_40218_.m_6596_(); }
    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean m_8010_(Player player) { return true; }
    public boolean m_6659_() { return true; }
    public int m_6641_() { return f_40218_.m_6893_(); }
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }
    public Pair<ResourceLocation, ResourceLocation> m_7543_() { return null; }
    public void m_142406_(Player player, ItemStack taken) { m_6654_(); }
    public ItemStack m_150656_(ItemStack stack, int n) {
        ItemStack here = m_7993_();
        int move = Math.min(Math.min(n, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
        if (stack.m_41619_() || !m_5857_(stack) || move <= 0) return stack;
        if (here.m_41619_()) m_5852_(stack.m_41620_(move));
        else { stack.m_41774_(move); here.m_41769_(move); m_5852_(here); }
        return stack;
    }
    public ItemStack m_150647_(int n, Player player) {
        if (!m_8010_(player) || !m_6657_()) return ItemStack.f_41583_;
        ItemStack taken = f_40218_.m_7407_(slot, n);
        m_142406_(player, taken);
        return taken;
    }
}
