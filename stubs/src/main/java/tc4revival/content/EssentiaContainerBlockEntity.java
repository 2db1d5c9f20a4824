// Stand-in for the magic mod's essentia container base (jars, reservoirs, alembics): real amounts per aspect, a capacity, a type limit, an optional label filter, saved to NBT.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

import thaumcraft.api.aspects.IEssentiaStorage;

public abstract class EssentiaContainerBlockEntity extends BlockEntity implements IEssentiaStorage {
    private final int capacity, maxTypes;
    private AspectAmounts contents = new AspectAmounts();
    /** A labelled container takes only this aspect. */
    public Aspect filter;

    protected EssentiaContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int capacity, int maxTypes) {
        super(type, pos, state);
        this.capacity = capacity;
        this.maxTypes = maxTypes;
    }

    public int capacity() { return capacity; }

    /** A void container takes its aspect past capacity and destroys the excess. */
    protected boolean voids() { return false; }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        if (aspect == null || amount <= 0 || filter != null && filter != aspect
                || contents.amount(aspect) == 0 && contents.size() >= maxTypes) return 0;
        int kept = Math.max(0, Math.min(amount, capacity - contents.total()));
        if (kept > 0 && !simulate) addEssentia(aspect, kept);
        return voids() ? amount : kept;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        int taken = Math.min(Math.max(0, amount), contents.amount(aspect));
        return taken > 0 && !simulate ? takeEssentia(aspect, taken) : taken;
    }

    @Override
    public AspectAmounts contents() { return contents.copy(); }

    /** What the container holds (a copy). */
    public AspectAmounts essentia() { return contents.copy(); }

    /** Adds without checks; returns the amount added. */
    public int addEssentia(Aspect aspect, int amount) {
        contents.add(aspect, amount);
        m_6596_();
        return amount;
    }

    /** Removes up to amount; returns what was removed. */
    public int takeEssentia(Aspect aspect, int amount) {
        int taken = Math.min(amount, contents.amount(aspect));
        contents.add(aspect, -taken);
        m_6596_();
        return taken;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        var aspects = new CompoundTag();
        contents.view().forEach((aspect, amount) -> aspects.m_128405_(aspect.tag(), amount));
        tag.m_128365_("Aspects", aspects);
        if (filter != null) tag.m_128359_("AspectFilter", filter.tag());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        contents = new AspectAmounts();
        var aspects = tag.m_128469_("Aspects");
        for (String key : aspects.m_128431_())
            TCAspects.catalog().find(key).ifPresent(aspect -> contents.add(aspect, aspects.m_128451_(key)));
        filter = TCAspects.get(tag.m_128461_("AspectFilter"));
    }
}
