// Stand-in for AE2's AppEngSlot: a menu slot over one slot of an AE2 internal inventory.
package appeng.menu.slot;
import appeng.api.inventories.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
public class AppEngSlot extends Slot {
    private final InternalInventory inventory;
    private final int invSlot;
    private boolean hidden;
    public AppEngSlot(InternalInventory inventory, int invSlot) {
        super(new InventoryContainer(inventory), invSlot, 0, 0);
        this.inventory = inventory;
        this.invSlot = invSlot;
    }
    public InternalInventory getInventory() { return inventory; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean m_6659_() { return !hidden; }
    public boolean m_5857_(ItemStack stack) { return inventory.isItemValid(invSlot, stack); }
    public int m_6641_() { return inventory.getSlotLimit(invSlot); }
    public static final class InventoryContainer implements CraftingContainer {
        private final InternalInventory inventory;
        public InventoryContainer(InternalInventory inventory) { this.inventory = inventory; }
        public List<ItemStack> m_280657_() { return IntStream.range(0, inventory.size()).mapToObj(inventory::getStackInSlot).toList(); }
        public int m_6643_() { return inventory.size(); }
        public boolean m_7983_() { return inventory.isEmpty(); }
        public ItemStack m_8020_(int slot) { return inventory.getStackInSlot(slot); }
        public ItemStack m_7407_(int slot, int amount) { return inventory.extractItem(slot, amount, false); }
        public ItemStack m_8016_(int slot) { var stack = inventory.getStackInSlot(slot); inventory.setItemDirect(slot, ItemStack.f_41583_); return stack; }
        public void m_6836_(int slot, ItemStack stack) { inventory.setItemDirect(slot, stack); inventory.sendChangeNotification(slot); }
        public void m_6596_() { }
        public boolean m_6542_(Player player) { return true; }
        public void m_6211_() { for (int i = 0; i < inventory.size(); i++) inventory.setItemDirect(i, ItemStack.f_41583_); }
    }
}
