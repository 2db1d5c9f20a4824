// Stand-in for AE2's ItemMenuHost: a menu host backed by an item the player carries (in a slot, or none).
package appeng.api.implementations.menuobjects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ItemMenuHost {
    private final Player player;
    private final Integer slot;
    private final ItemStack itemStack;

    public ItemMenuHost(Player player, Integer slot, ItemStack itemStack) {
        this.player = player; this.slot = slot; this.itemStack = itemStack;
    }
    public Player getPlayer() { return player; }
    public Integer getSlot() { return slot; }
    public ItemStack getItemStack() { return itemStack; }
    public boolean isClientSide() { return player.m_9236_().f_46443_; }
    /** True while the slot still holds this host's stack. */
    public boolean ensureItemStillInSlot() {
        if (slot == null) return true;
        var current = player.m_150109_().m_8020_(slot);
        return current == itemStack || !current.m_41619_() && ItemStack.m_41728_(current, itemStack);
    }
    /** Called on every broadcast of the open menu; false closes it. */
    public boolean onBroadcastChanges(AbstractContainerMenu menu) { return ensureItemStillInSlot(); }
}
