// Stand-in for AE2's AEBasePart: a cable part with its own grid node, placed on one side of a part host.
package appeng.parts;

import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartItem;
import appeng.api.parts.IPartModel;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public abstract class AEBasePart implements IPart, IActionHost {
    private final IPartItem<?> partItem;
    private final IManagedGridNode mainNode;
    private IPartHost host;
    private Direction side;

    public AEBasePart(IPartItem<?> partItem) {
        this.partItem = partItem;
        mainNode = GridHelper.createManagedNode(this, (part, node) -> {
            if (host != null) host.markForSave();
        });
    }

    public IPartItem<?> getPartItem() {
        return partItem;
    }

    public IManagedGridNode getMainNode() {
        return mainNode;
    }

    public IGridNode getActionableNode() {
        return mainNode.getNode();
    }

    public IPartHost getHost() {
        return host;
    }

    public Direction getSide() {
        return side;
    }

    public BlockEntity getBlockEntity() {
        return host.getBlockEntity();
    }

    public Level getLevel() {
        return getBlockEntity().m_58904_();
    }

    // Placing the part joins its node to the grid at the host's position; removing it leaves the grid.
    public void setPartHostInfo(Direction side, IPartHost host) {
        if (host == null) mainNode.destroy();
        this.side = side;
        this.host = host;
        if (host != null) mainNode.create(getLevel(), getBlockEntity().m_58899_());
    }

    public boolean isActive() {
        return mainNode.isActive();
    }

    public boolean isPowered() {
        return mainNode.isPowered();
    }

    public void readFromNBT(CompoundTag tag) {
    }

    public void writeToNBT(CompoundTag tag) {
    }

    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {
    }

    public void m_6211_() {
    }

    public boolean onPartActivate(Player player, InteractionHand hand, Vec3 position) {
        return false;
    }

    public boolean onPartShiftActivate(Player player, InteractionHand hand, Vec3 position) {
        return false;
    }

    public abstract IPartModel getStaticModels();
}
