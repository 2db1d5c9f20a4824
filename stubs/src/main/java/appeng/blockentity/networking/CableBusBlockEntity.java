// Stand-in for AE2's CableBusBlockEntity: the block entity of a cable, holding a part on each side and saving them.
package appeng.blockentity.networking;
import appeng.api.parts.*;
import appeng.parts.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
public class CableBusBlockEntity extends BlockEntity implements IPartHost {
    public static final BlockEntityType<CableBusBlockEntity> TYPE = new BlockEntityType<>(CableBusBlockEntity::new, Set.of());
    private final Map<Direction, AEBasePart> parts = new EnumMap<>(Direction.class);
    public CableBusBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public void addPart(Direction side, AEBasePart part) { removePart(side); parts.put(side, part); part.setPartHostInfo(side, this); markForSave(); }
    public void removePart(Direction side) { var old = parts.remove(side); if (old != null) old.setPartHostInfo(side, null); }
    public IPart getPart(Direction side) { return parts.get(side); }
    public BlockEntity getBlockEntity() { return this; }
    public void markForSave() { m_6596_(); }
    protected void m_183515_(CompoundTag tag) {
        parts.forEach((side, part) -> { var data = new CompoundTag(); part.writeToNBT(data); tag.m_128365_(side.m_122433_(), data); });
    }
    /**
     * Loading only hands data to parts already attached and creates none from the tag, unlike AE2,
     * which rebuilds its parts from saved data.
     */
    public void m_142466_(CompoundTag tag) { parts.forEach((side, part) -> part.readFromNBT(tag.m_128469_(side.m_122433_()))); }
}
