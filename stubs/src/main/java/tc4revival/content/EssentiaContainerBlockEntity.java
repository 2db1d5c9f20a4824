// Stand-in for the magic mod's essentia container base: amounts per aspect, capacity, type limit.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import tc4revival.aspect.*;
import thaumcraft.api.aspects.IEssentiaStorage;

public abstract class EssentiaContainerBlockEntity extends BlockEntity implements IEssentiaStorage {
    private final int capacity, maxTypes;
    private final AspectAmounts contents = new AspectAmounts();

    protected EssentiaContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int capacity, int maxTypes) {
        super(type, pos, state);
        this.capacity = capacity;
        this.maxTypes = maxTypes;
    }

    public int capacity() { return capacity; }
    protected boolean voids() { return false; }
    public AspectAmounts essentia() { return contents.copy(); }
    @Override public AspectAmounts contents() { return contents.copy(); }
    public int addEssentia(Aspect aspect, int amount) {
        contents.add(aspect, amount);
        m_6596_();
        return amount;
    }
    public int takeEssentia(Aspect aspect, int amount) {
        int taken = Math.min(amount, contents.amount(aspect));
        contents.add(aspect, -taken);
        m_6596_();
        return taken;
    }
    @Override public int insert(Aspect aspect, int amount, boolean simulate) {
        if (aspect == null || amount <= 0 || contents.amount(aspect) == 0 && contents.size() >= maxTypes) return 0;
        int kept = Math.max(0, Math.min(amount, capacity - contents.total()));
        if (kept > 0 && !simulate) addEssentia(aspect, kept);
        return voids() ? amount : kept;
    }
    @Override public int extract(Aspect aspect, int amount, boolean simulate) {
        int taken = Math.min(Math.max(0, amount), contents.amount(aspect));
        return taken > 0 && !simulate ? takeEssentia(aspect, taken) : taken;
    }
}
