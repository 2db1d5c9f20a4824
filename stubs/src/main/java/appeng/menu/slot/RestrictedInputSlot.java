// Stand-in for AE2's RestrictedInputSlot: a slot that only takes one kind of item, up to a stack limit.
package appeng.menu.slot;

import appeng.api.inventories.InternalInventory;
import appeng.core.definitions.AEItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RestrictedInputSlot extends AppEngSlot {
    public enum PlacableItemType {
        QE_SINGULARITY
    }

    private final PlacableItemType type;
    private int stackLimit = -1;
    private Supplier<List<Component>> emptyTooltip;

    public RestrictedInputSlot(PlacableItemType type, InternalInventory inventory, int invSlot) {
        super(inventory, invSlot);
        this.type = type;
    }

    public void setStackLimit(int limit) {
        stackLimit = limit;
    }

    public void setEmptyTooltip(Supplier<List<Component>> tooltip) {
        emptyTooltip = tooltip;
    }

    public boolean m_5857_(ItemStack stack) {
        return switch (type) {
            case QE_SINGULARITY -> stack.m_150930_(AEItems.QUANTUM_ENTANGLED_SINGULARITY.m_5456_());
        } && super.m_5857_(stack);
    }

    public int m_6641_() {
        return stackLimit < 0 ? super.m_6641_() : Math.min(stackLimit, super.m_6641_());
    }
}
