// Stand-in for AE2's UpgradeInventories: upgrade inventories for items (kept in the stack's NBT) and machines.
package appeng.api.upgrades;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class UpgradeInventories {
    private UpgradeInventories() {}

    public static IUpgradeInventory forItem(ItemStack stack, int slots, ItemUpgradesChanged changed) {
        var inv = new Inv(stack.m_41720_(), slots);
        if (stack.m_41782_()) inv.read(stack.m_41783_().m_128469_("upgrades"));
        inv.onChange = () -> {
            stack.m_41784_().m_128365_("upgrades", inv.write());
            if (changed != null) changed.onUpgradesChanged(stack, inv);
        };
        return inv;
    }
    public static IUpgradeInventory forMachine(ItemLike host, int slots, Runnable changed) {
        var inv = new Inv(host, slots);
        inv.onChange = changed;
        return inv;
    }
    public static IUpgradeInventory empty() { return new Inv(null, 0); }

    private static final class Inv implements IUpgradeInventory {
        private final ItemLike host;
        private final ItemStack[] stacks;
        Runnable onChange;

        Inv(ItemLike host, int slots) {
            this.host = host;
            stacks = new ItemStack[slots];
            java.util.Arrays.fill(stacks, ItemStack.f_41583_);
        }
        @Override public int size() { return stacks.length; }
        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
        @Override public void setItemDirect(int slot, ItemStack stack) { stacks[slot] = stack; }
        @Override public int getSlotLimit(int slot) { return 1; }
        @Override public void sendChangeNotification(int slot) { if (onChange != null) onChange.run(); }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            if (host == null || !Upgrades.isUpgradeCardItem(stack.m_41720_())) return false;
            return getInstalledUpgrades(stack.m_41720_()) - (stacks[slot].m_150930_(stack.m_41720_()) ? 1 : 0) < getMaxInstalled(stack.m_41720_());
        }
        @Override public int getInstalledUpgrades(ItemLike card) {
            int n = 0;
            for (var stack : stacks) if (stack.m_150930_(card.m_5456_())) n += stack.m_41613_();
            return n;
        }
        @Override public int getMaxInstalled(ItemLike card) { return host == null ? 0 : Upgrades.getMaxInstallable(card, host); }

        @Override public void readFromNBT(CompoundTag data, String name) { read(data.m_128469_(name)); }
        @Override public void writeToNBT(CompoundTag data, String name) { data.m_128365_(name, write()); }
        void read(CompoundTag tag) {
            for (int i = 0; i < stacks.length; i++)
                stacks[i] = tag.m_128441_(Integer.toString(i)) ? ItemStack.m_41712_(tag.m_128469_(Integer.toString(i))) : ItemStack.f_41583_;
        }
        CompoundTag write() {
            var tag = new CompoundTag();
            for (int i = 0; i < stacks.length; i++)
                if (!stacks[i].m_41619_()) tag.m_128365_(Integer.toString(i), stacks[i].m_41739_(new CompoundTag()));
            return tag;
        }
    }
}
