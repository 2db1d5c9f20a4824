/*
 * The server passes the chamber's live two-value data and its position. The client builds an empty
 * two-value holder and reads the position from the open buffer. m_38884_ registers the data with
 * the menu; index 0 is energy and index 1 is essentia.
 */
package garletix.crafting;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

import garletix.machine.NetworkMachine;

/** Menu of the essentia vibration chamber: no slots, only its buffered energy and essentia. */
public class GeneratorMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final ContainerData data;

    public GeneratorMenu(int id, Inventory player, FriendlyByteBuf data) {
        // On the client, both values start at zero.
        this(id, player, new SimpleContainerData(2), data.m_130135_());
    }

    public GeneratorMenu(int id, Inventory player, ContainerData data, BlockPos pos) {
        super(WorkMenu.GENERATOR.get(), id);
        this.pos = pos;
        this.data = data;
        m_38884_(data);
    }

    public int energy() {
        return data.m_6413_(0);
    }

    public int essentia() {
        return data.m_6413_(1);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Whether the menu stays valid depends on NetworkMachine.inReach with this position and
        // the chamber's kind name.
        return NetworkMachine.inReach(player, pos, "essentia_vibration_chamber");
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The menu has no slots, so a shift-click moves nothing.
        return ItemStack.f_41583_;
    }
}
