// Stand-in for ae2wtlib's WTMenuHost: a wireless terminal host with a singularity slot kept in the stack's tag.
package de.mari_023.ae2wtlib.terminal;
import appeng.api.inventories.*;
import appeng.helpers.*;
import appeng.menu.*;
import appeng.util.inv.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
public class WTMenuHost extends WirelessTerminalMenuHost implements ISegmentedInventory {
    public static final ResourceLocation INV_SINGULARITY = new ResourceLocation("ae2wtlib", "singularity");
    private final AppEngInternalInventory singularity;
    public WTMenuHost(Player player, Integer slot, ItemStack stack, BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(player, slot, stack, returnToMainMenu);
        singularity = new AppEngInternalInventory(new InternalInventoryHost() {
            public void onChangeInventory(InternalInventory inventory, int slot) { saveChanges(); }
            public void saveChanges() { if (!isClientSide()) singularity.writeToNBT(getItemStack().m_41784_(), "singularity"); }
        }, 1);
        singularity.readFromNBT(stack.m_41784_(), "singularity");
    }
    public InternalInventory getSubInventory(ResourceLocation id) { return INV_SINGULARITY.equals(id) ? singularity : null; }
    public boolean stillValid() { return ensureItemStillInSlot(); }
}
