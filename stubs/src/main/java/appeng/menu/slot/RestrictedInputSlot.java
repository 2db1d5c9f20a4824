// Stand-in for AE2's RestrictedInputSlot: a slot for quantum entangled singularities only, up to a stack limit.
package appeng.menu.slot;
import appeng.api.inventories.*;
import appeng.core.definitions.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
/**
 * Has only the QE_SINGULARITY type. setEmptyTooltip ignores its argument, while AE2 shows that
 * tooltip in the empty slot.
 */
public class RestrictedInputSlot extends AppEngSlot {
    public enum PlacableItemType { QE_SINGULARITY }
    private int stackLimit = 64;
    public RestrictedInputSlot(PlacableItemType type, InternalInventory inventory, int invSlot) { super(inventory, invSlot); }
    public void setStackLimit(int limit) { stackLimit = limit; }
    public void setEmptyTooltip(Supplier<List<Component>> tooltip) { }
    public boolean m_5857_(ItemStack stack) { return stack.m_150930_(AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_()) && super.m_5857_(stack); }
    public int m_6641_() { return Math.min(stackLimit, super.m_6641_()); }
}
