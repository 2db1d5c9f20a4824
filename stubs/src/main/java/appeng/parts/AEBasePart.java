// Stand-in for AE2's AEBasePart: a cable part with its own grid node, placed on one side of a part host.
package appeng.parts;
import appeng.api.networking.*;
import appeng.api.networking.security.*;
import appeng.api.parts.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.*;
/**
 * Leaves readFromNBT and writeToNBT empty, so the part's grid node data is never saved or loaded,
 * unlike AE2's base part, which stores its node and custom name.
 */
public abstract class AEBasePart implements IPart, IActionHost {
    private final IPartItem<?> partItem;
    private final IManagedGridNode mainNode;
    private IPartHost host;
    private Direction side;
    public AEBasePart(IPartItem<?> partItem) {
        this.partItem = partItem;
        mainNode = GridHelper.createManagedNode(this, (part, node) -> { if (host != null) host.markForSave(); });
    }
    public IPartItem<?> getPartItem() { return partItem; }
    public IManagedGridNode getMainNode() { return mainNode; }
    public IGridNode getActionableNode() { return mainNode.getNode(); }
    public IPartHost getHost() { return host; }
    public Direction getSide() { return side; }
    public BlockEntity getBlockEntity() { return host.getBlockEntity(); }
    public Level getLevel() { return getBlockEntity().m_58904_(); }
    public void setPartHostInfo(Direction side, IPartHost host) {
        if (host == null) mainNode.destroy();
        this.side = side;
        this.host = host;
        if (host != null) mainNode.create(getLevel(), getBlockEntity().m_58899_());
    }
    public boolean isActive() { return mainNode.isActive(); }
    public boolean isPowered() { return mainNode.isPowered(); }
    public void readFromNBT(CompoundTag tag) { }
    public void writeToNBT(CompoundTag tag) { }
    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) { }
    public void m_6211_() { }
    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) { return false; }
    public boolean onPartShiftActivate(Player player, InteractionHand hand, Vec3 position) { return false; }
    public abstract IPartModel getStaticModels();
}
