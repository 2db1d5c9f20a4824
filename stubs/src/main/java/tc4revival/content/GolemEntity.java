// Stand-in for the magic mod's golem: core settings, home, markers, filters, cargo; goals from core or accessory.
package tc4revival.content;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;
import tc4revival.aspect.Aspect;
import thaumcraft.api.golems.GolemApi;

public class GolemEntity extends Mob {
    public static final class Configuration {
        public GolemCoreType core = GolemCoreType.GATHER;
        public final int[] upgrades = new int[6];
        public boolean advanced, ignoreNbt;
        public int carryLimit = 16, range = 16;
        public GolemCoreType core() { return core; }
        public int upgrades(int kind) { return upgrades[kind]; }
        public boolean advanced() { return advanced; }
        public int carryLimit() { return carryLimit; }
        public int range() { return range; }
    }
    public static final class Filters extends ArrayList<ItemStack> { public ItemStack sample(int slot) { return get(slot); } }
    public static final class Markers extends ArrayList<GolemMarker> {
        public List<GolemMarker> inDimension(ResourceLocation dimension) { return stream().filter(m -> m.dimension().equals(dimension)).toList(); }
    }

    private final Configuration configuration = new Configuration();
    private final Filters filters = new Filters();
    private final Markers markers = new Markers();
    public final Map<ResourceLocation, CompoundTag> accessories = new LinkedHashMap<>();
    public BlockPos home = BlockPos.f_121853_;
    public Direction homeFacing = Direction.UP;
    public boolean workEnabled = true, watchingFluid;
    public int actions;
    private ItemStack carried = ItemStack.f_41583_;
    private FluidStack fluid = FluidStack.EMPTY;
    private Aspect essentia;
    private int essentiaAmount;

    /**
     * Each golem gets its own blank EntityType here, whereas in the game every entity of a kind
     * holds one shared registered type.
     */
    public GolemEntity(Level level) { super(new EntityType<>(), level); }

    public Configuration configuration() { return configuration; }
    public Filters filters() { return filters; }
    public Markers markers() { return markers; }
    public BlockPos home() { return home; }
    public Direction homeFacing() { return homeFacing; }
    public BlockPos homeInventory() { return home.m_121945_(homeFacing); }
    public boolean workEnabled() { return workEnabled; }
    public ItemStack carried() { return carried; }
    public void carried(ItemStack stack) { carried = stack; }
    public FluidStack fluid() { return fluid; }
    public void fluid(FluidStack stack) { fluid = stack; }
    public void watchingFluid(boolean watching) { watchingFluid = watching; }
    public Aspect essentia() { return essentia; }
    public int essentiaAmount() { return essentiaAmount; }
    public void essentia(Aspect aspect, int amount) { essentia = aspect; essentiaAmount = aspect == null ? 0 : amount; }
    public void action() { actions++; }
    public double navigationSpeed() { return 0.3 + 0.05 * configuration.upgrades(0); }
    public boolean nearHomeAndIdle() { return m_20238_(home.m_252807_()) <= 4 && m_21573_().m_26571_(); }

    public List<ItemStack> missingItems() {
        var missing = new ArrayList<ItemStack>();
        if (!(m_9236_().m_7702_(homeInventory()) instanceof Container home)) return missing;
        for (ItemStack sample : filters) {
            int have = 0;
            for (int i = 0; i < home.m_6643_(); i++) if (GolemItemMatching.matches(home.m_8020_(i), sample, configuration)) have += home.m_8020_(i).m_41613_();
            if (!sample.m_41619_() && have < sample.m_41613_()) missing.add(sample.m_255036_(sample.m_41613_() - have));
        }
        return missing;
    }

    public void installGoals() {
        f_21345_.m_262460_(goal -> true);
        f_21346_.m_262460_(goal -> true);
        var accessory = GolemApi.goals(this);
        if (accessory != null) {
            accessory.install(this, f_21345_, f_21346_);
            return;
        }
        f_21345_.m_25352_(0, new GolemAvoidCreeperGoal(this));
        if (configuration.core == GolemCoreType.GATHER) f_21345_.m_25352_(2, new GolemGatherGoal(this));
        if (configuration.core == GolemCoreType.ESSENTIA) f_21345_.m_25352_(2, new GolemEssentiaGatherGoal(this));
        f_21345_.m_25352_(3, new GolemHomePlaceGoal(this));
        f_21345_.m_25352_(4, new GolemHomeDropGoal(this));
        f_21345_.m_25352_(5, new GolemOpenDoorGoal(this));
        f_21345_.m_25352_(6, new GolemReturnHomeGoal(this));
    }
}
