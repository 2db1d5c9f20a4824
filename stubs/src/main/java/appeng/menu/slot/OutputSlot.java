// Stand-in for AE2's OutputSlot: a machine slot that items can be taken from but not put into.
package appeng.menu.slot;
import appeng.api.inventories.*;
import appeng.client.gui.*;
import net.minecraft.world.item.*;
public class OutputSlot extends AppEngSlot {
    public OutputSlot(InternalInventory inventory, int invSlot, Icon icon) { super(inventory, invSlot); }
    public boolean m_5857_(ItemStack stack) { return false; }
}
