/*
 * Sets up a golem's goal list and links its work to an AE2 grid through a wireless access point
 * whose link is stored in the golem's backpack data. The WirelessWork goal checks that link at
 * most once every 20 ticks and keeps a stored "connected" flag in step with it. When the link is
 * up it runs transfer once, which either pushes carried items or essentia into the grid or pulls
 * items, a single fluid or essentia out of it, depending on the core type. LiquidDelivery and
 * EssentiaDelivery then take what was pulled to the home fluid handler or to marked essentia
 * containers. Conditional limits the essentia gather goal to the same emptying test that transfer
 * uses.
 */
package garletix.golem;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.StorageHelper;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.AlembicBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.GolemAvoidCreeperGoal;
import tc4revival.content.GolemCoreType;
import tc4revival.content.GolemEntity;
import tc4revival.content.GolemEssentiaGatherGoal;
import tc4revival.content.GolemGatherGoal;
import tc4revival.content.GolemHomeDropGoal;
import tc4revival.content.GolemHomePlaceGoal;
import tc4revival.content.GolemItemMatching;
import tc4revival.content.GolemLiquidSources;
import tc4revival.content.GolemMarker;
import tc4revival.content.GolemOpenDoorGoal;
import tc4revival.content.GolemReturnHomeGoal;

import garletix.essentia.EssentiaKey;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;
import thaumcraft.api.golems.GolemApi;

/**
 * A goal that works in single shots: m_8045_ is always false, so each accepted start check leads
 * to one transfer call.
 */
public final class WirelessWork extends Goal {
    private final GolemEntity golem;
    /**
     * Tick count before which the start check refuses. For example, a check at tick 100 moves it
     * to 120.
     */
    private int nextAttempt;

    private WirelessWork(GolemEntity golem) { this.golem = golem; }

    /**
     * Lower numbers take precedence. The ESSENTIA core registers two goals at priority 2, and the
     * flags they share decide which one can run.
     */
    public static void install(GolemEntity golem, GoalSelector work, GoalSelector targets) {
        work.m_25352_(0, new GolemAvoidCreeperGoal(golem));
        work.m_25352_(1, new WirelessWork(golem));
        GolemCoreType core = golem.configuration().core();
        if (core == GolemCoreType.GATHER) work.m_25352_(2, new GolemGatherGoal(golem));
        if (core == GolemCoreType.FILL) {
            work.m_25352_(2, new GolemHomePlaceGoal(golem));
            work.m_25352_(3, new GolemHomeDropGoal(golem));
        }
        if (core == GolemCoreType.LIQUID) work.m_25352_(2, new LiquidDelivery(golem));
        if (core == GolemCoreType.ESSENTIA) {
            // The gather goal only runs while emptying holds. In that mode essentia is collected
            // in the world and pushed into the grid, and otherwise EssentiaDelivery takes over.
            work.m_25352_(2, new Conditional(new GolemEssentiaGatherGoal(golem), () -> emptying(golem)));
            work.m_25352_(2, new EssentiaDelivery(golem));
        }
        work.m_25352_(5, new GolemOpenDoorGoal(golem));
        work.m_25352_(6, new GolemReturnHomeGoal(golem));
        work.m_25352_(7, new LookAtPlayerGoal(golem, Player.class, 6.0F));
        work.m_25352_(8, new RandomLookAroundGoal(golem));
    }

    /** True when the home chunk is unloaded, the home is an essentia transport,
     * or an alembic sits up to five blocks above the home. */
    private static boolean emptying(GolemEntity golem) {
        Level level = golem.m_9236_();
        BlockPos home = golem.homeInventory();
        // An unloaded home counts as emptying, so the golem keeps pushing essentia into the grid
        // instead of delivering it.
        if (!level.m_46805_(home)) return true;
        if (level.m_7702_(home) instanceof EssentiaTransport) return true;
        // Each of the offsets 1 to 5 is checked for a loaded chunk before its block entity is
        // read.
        for (int y = 1; y <= 5; y++) {
            if (level.m_46805_(home.m_6630_(y)) && level.m_7702_(home.m_6630_(y)) instanceof AlembicBlockEntity) {
                return true;
            }
        }
        return false;
    }

    public static IWirelessAccessPoint access(GolemEntity golem) {
        if (!(golem.m_9236_() instanceof ServerLevel level)) return null;
        // Builds a stack from the backpack data. Without a tag there is no stored link.
        ItemStack backpack = ItemStack.m_41712_(WirelessBackpack.data(golem));
        if (!backpack.m_41782_()) return null;
        CompoundTag tag = backpack.m_41783_();
        // The link only counts in the dimension whose id string was stored with it.
        if (!tag.m_128461_("dimension").equals(level.m_46472_().m_135782_().toString())) return null;
        // The access point position is stored as a packed long.
        BlockPos pos = BlockPos.m_122022_(tag.m_128454_("accessPoint"));
        if (!level.m_46805_(pos)) return null;
        if (!(level.m_7702_(pos) instanceof IWirelessAccessPoint linked) || linked.getGrid() == null) return null;
        // The linked point only identifies the grid. Any active access point on that grid, in this
        // level, whose range sphere covers the golem qualifies, and the first one found is
        // returned. For example, range 16 means a squared distance of at most 256 from the block
        // centre.
        for (IGridNode gridNode : linked.getGrid().getNodes()) {
            if (gridNode.getOwner() instanceof IWirelessAccessPoint candidate && candidate.isActive()
                && candidate.getLocation().getLevel() == level
                && golem.m_20275_(candidate.getLocation().getPos().m_123341_() + 0.5,
                candidate.getLocation().getPos().m_123342_() + 0.5,
                candidate.getLocation().getPos().m_123343_() + 0.5) <= candidate.getRange() * candidate.getRange()) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public boolean m_8036_() {
        if (golem.f_19797_ < nextAttempt) {
            return false;
        }
        nextAttempt = golem.f_19797_ + 20;
        // access is called even when work is disabled, so the flag still tracks the link.
        boolean connected = access(golem) != null;
        // Keep the stored connected flag in step with live availability.
        CompoundTag data = WirelessBackpack.data(golem);
        // The flag is written back through GolemApi only when it changes.
        if (data.m_128471_("connected") != connected) {
            data.m_128379_("connected", connected);
            GolemApi.data(golem, WirelessBackpack.ID, data);
        }
        return golem.workEnabled() && connected;
    }

    /**
     * Always false, so the goal ends right after starting. This gives at most one transfer per 20
     * ticks through this goal.
     */
    @Override public boolean m_8045_() { return false; }

    @Override
    public void m_8056_() {
        transfer(golem);
    }

    /**
     * Called from the goal's start. Each branch moves at most one batch and calls action only when
     * something moved.
     */
    public static void transfer(GolemEntity golem) {
        IWirelessAccessPoint ap = access(golem);
        if (ap == null || ap.getGrid() == null) return;
        IGrid grid = ap.getGrid();
        IActionSource source = IActionSource.ofMachine(ap);
        GolemCoreType core = golem.configuration().core();
        // Rates come from the golem's upgrades(4) value and its advanced flag.
        WirelessRates rate = WirelessRates.of(golem.configuration().upgrades(4), golem.configuration().advanced());
        if (core == GolemCoreType.GATHER) {
            ItemStack held = golem.carried();
            if (held.m_41619_()) return;
            // Capped by both the held count and the item rate. Holding 64 at a rate of 16 inserts
            // up to 16, leaving 48 in hand.
            long inserted = StorageHelper.poweredInsert(grid.getEnergyService(), grid.getStorageService().getInventory(), AEItemKey.of(held), Math.min(held.m_41613_(), rate.items()), source);
            if (inserted > 0) { held.m_41774_((int) inserted); golem.carried(held); golem.action(); }
        } else if (core == GolemCoreType.FILL && golem.carried().m_41619_()) {
            List<ItemStack> missing = golem.missingItems();
            if (missing.isEmpty()) return;
            KeyCounter cached = grid.getStorageService().getCachedInventory();
            // Missing items are tried in order, and for each one the cached inventory is scanned.
            // The first matching key that yields anything ends the call.
            for (ItemStack wanted : missing) for (Object2LongMap.Entry<AEKey> entry : cached) {
                if (entry.getLongValue() <= 0 || !(entry.getKey() instanceof AEItemKey key)
                    || !GolemItemMatching.matches(key.toStack(), wanted, golem.configuration())) continue;
                // The amount is capped by the rate, the wanted count and the carry limit. For
                // example, rate 16, wanted 64 and carry limit 32 give 16.
                long taken = StorageHelper.poweredExtraction(grid.getEnergyService(), grid.getStorageService().getInventory(), key, Math.min(rate.items(), Math.min(wanted.m_41613_(), golem.configuration().carryLimit())), source);
                if (taken > 0) { golem.carried(key.toStack((int) taken)); golem.action(); return; }
            }
        } else if (core == GolemCoreType.LIQUID && golem.fluid().getAmount() < 1000
            ) {
            List<Fluid> needed = neededFluids(golem, grid);
            // Zero fluids, or two or more, mean there is no clear choice, so nothing is pulled.
            if (needed.size() != 1) return;
            Fluid fluid = needed.get(0);
            // For example, holding 400 mB at a fluid rate of 250 requests 250, and at a rate of
            // 1000 it requests 600.
            int request = Math.min(rate.fluid(), 1000 - golem.fluid().getAmount());
            IEnergyService power = grid.getEnergyService();
            // Power costs one unit per 100 mB. The cost is simulated for the full request first,
            // with a tiny tolerance for floating-point rounding, and only what was taken is then
            // paid for.
            if (power.extractAEPower(request / 100.0, Actionable.SIMULATE, PowerMultiplier.CONFIG) + 0.000001D < request / 100.0) {
                return;
            }
            long taken = grid.getStorageService().getInventory().extract(AEFluidKey.of(fluid), request, Actionable.MODULATE, source);
            if (taken > 0) {
                power.extractAEPower(taken / 100.0, Actionable.MODULATE, PowerMultiplier.CONFIG);
                golem.fluid(new FluidStack(fluid, golem.fluid().getAmount() + (int) taken));
                golem.action();
            }
        } else if (core == GolemCoreType.ESSENTIA) {
            if (emptying(golem)) {
                // With no essentia held there is nothing to insert.
                if (golem.essentia() == null || golem.essentiaAmount() == 0) return;
                long inserted = grid.getStorageService().getInventory().insert(EssentiaKey.of(golem.essentia()),
                    Math.min(rate.essentia(), golem.essentiaAmount()), Actionable.MODULATE, source);
                if (inserted > 0) {
                    int left = golem.essentiaAmount() - (int) inserted;
                    // Once the amount drops to zero the aspect is cleared as well.
                    golem.essentia(left == 0 ? null : golem.essentia(), left);
                    golem.action();
                }
            } else if (golem.essentiaAmount() == 0) {
                KeyCounter cached = grid.getStorageService().getCachedInventory();
                ArrayList<EssentiaKey> storedAspects = new ArrayList<>();
                for (Object2LongMap.Entry<AEKey> entry : cached) {
                    if (entry.getLongValue() > 0 && entry.getKey() instanceof EssentiaKey key && key.aspect() != null) storedAspects.add(key);
                }
                if (storedAspects.isEmpty()) return;
                // Targets are tried in essentiaTargets order, and each stored aspect is tried
                // against each target. The amount requested is what the container reports it could
                // take, up to the rate. The first successful extraction is held for
                // EssentiaDelivery to carry.
                for (Map.Entry<BlockPos, Direction> target : essentiaTargets(golem)) {
                    IEssentiaStorage container = EssentiaStorageApi.at((ServerLevel) golem.m_9236_(), target.getKey(), target.getValue());
                    for (EssentiaKey key : storedAspects) {
                        int fit = container.insert(key.aspect(), rate.essentia(), true);
                        if (fit <= 0) continue;
                        long taken = grid.getStorageService().getInventory().extract(key, fit, Actionable.MODULATE, source);
                        if (taken > 0) { golem.essentia(key.aspect(), (int) taken); golem.action(); return; }
                    }
                }
            }
        }
    }

    /**
     * Collects marked positions in loaded chunks within range of home, then spreads from marked
     * jars to adjacent jars. The result lists non-void jars first and nearer positions before
     * farther ones.
     */
    private static List<Map.Entry<BlockPos, Direction>> essentiaTargets(GolemEntity golem) {
        LinkedHashMap<BlockPos, Direction> targets = new LinkedHashMap<>();
        HashSet<BlockPos> voidJars = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (GolemMarker marker : golem.markers().inDimension(golem.m_9236_().m_46472_().m_135782_())) {
            if (!golem.m_9236_().m_46805_(marker.pos()) || golem.home().m_123331_(marker.pos()) > golem.configuration().range() * golem.configuration().range()) continue;
            // LinkedHashMap keeps each position's first insertion order and allows no duplicates.
            targets.put(marker.pos(), marker.face());
            if (golem.m_9236_().m_7702_(marker.pos()) instanceof EssentiaJarBlockEntity jar) {
                if (jar.voidJar()) voidJars.add(marker.pos());
                queue.add(marker.pos());
            }
        }
        HashSet<BlockPos> seen = new HashSet<>();
        // The seen set caps the walk at 4096 positions, and entries still queued after that are
        // dropped.
        while (!queue.isEmpty() && seen.size() < 4096) {
            BlockPos pos = queue.remove();
            if (!seen.add(pos)) continue;
            if (golem.home().m_123331_(pos) > golem.configuration().range() * golem.configuration().range()) continue;
            if (!golem.m_9236_().m_46805_(pos) || !(golem.m_9236_().m_7702_(pos) instanceof EssentiaJarBlockEntity jar)) continue;
            if (jar.voidJar()) voidJars.add(pos);
            // Every jar reached by the walk, marked jars included, ends up with the UP face,
            // replacing the marker's face.
            targets.put(pos, Direction.UP);
            // Neighbours are queued before they are checked; the range and jar tests happen when
            // each one is taken from the queue.
            for (Direction side : Direction.values()) queue.add(pos.m_121945_(side));
        }
        ArrayList<Map.Entry<BlockPos, Direction>> ordered = new ArrayList<>(targets.entrySet());
        // Void jars sort after all others. Ties are broken by the squared distance from the golem
        // to the block centre.
        ordered.sort(Comparator.comparingInt((Map.Entry<BlockPos, Direction> e) -> voidJars.contains(e.getKey()) ? 1 : 0)
            .thenComparingDouble(e -> golem.m_20238_(e.getKey().m_252807_())));
        return ordered;
    }

    /** Pours the golem's carried fluid into the home's fluid handler. */
    private static final class LiquidDelivery extends Goal {
        private final GolemEntity golem;

        LiquidDelivery(GolemEntity golem) {
            this.golem = golem;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Only runs while work is enabled, fluid is held and the golem is near home and idle.
            if (!(golem.workEnabled() && !golem.fluid().isEmpty() && golem.nearHomeAndIdle())) return false;
            IFluidHandler home = GolemLiquidSources.at((ServerLevel) golem.m_9236_(), golem.homeInventory(), golem.homeFacing());
            return home != null && acceptsFluid(home, golem, golem.fluid().getFluid());
        }

        @Override
        public boolean m_8045_() { return false; }

        @Override
        public void m_8056_() {
            IFluidHandler handler = GolemLiquidSources.at((ServerLevel) golem.m_9236_(), golem.homeInventory(), golem.homeFacing());
            if (handler == null) return;
            // Works on a copy, reduced by the amount the handler actually filled, which then
            // becomes the golem's new fluid.
            FluidStack held = golem.fluid().copy();
            int accepted = handler.fill(held, IFluidHandler.FluidAction.EXECUTE);
            held.shrink(accepted);
            golem.fluid(held);
            // Watching is cleared even when nothing was accepted.
            golem.watchingFluid(false);
            if (accepted > 0) golem.action();
        }
    }

    /**
     * Walks to the first container that can take the held essentia and inserts it there.
     */
    private static final class EssentiaDelivery extends Goal {
        private final GolemEntity golem;
        private Map.Entry<BlockPos, Direction> target;
        private int remaining;

        EssentiaDelivery(GolemEntity golem) {
            this.golem = golem;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (!golem.workEnabled() || emptying(golem) || golem.essentia() == null || golem.essentiaAmount() <= 0) return false;
            // The first target that accepts a simulated insert of any amount is kept for the start
            // step.
            for (Map.Entry<BlockPos, Direction> candidate : essentiaTargets(golem)) {
                IEssentiaStorage storage = EssentiaStorageApi.at((ServerLevel) golem.m_9236_(), candidate.getKey(), candidate.getValue());
                if (storage.insert(golem.essentia(), golem.essentiaAmount(), true) > 0) {
                    target = candidate;
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean m_8045_() {
            // Ends when the 200-tick budget runs out, work is disabled or the essentia is gone.
            return remaining > 0 && golem.workEnabled() && golem.essentiaAmount() > 0;
        }

        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8056_() {
            // Gives 200 ticks to reach the target. The path goes to the block's x/z centre.
            remaining = 200;
            golem.m_21573_().m_26519_(target.getKey().m_123341_() + 0.5, target.getKey().m_123342_(), target.getKey().m_123343_() + 0.5, golem.navigationSpeed());
        }

        @Override
        public void m_8037_() {
            // Counts down every tick. An exhausted budget or a null aspect skips the insert.
            if (--remaining <= 0 || golem.essentia() == null) return;
            // Inserts only within a squared distance of 4, that is 2 blocks, from the block
            // centre.
            if (golem.m_20238_(target.getKey().m_252807_()) > 4) return;
            IEssentiaStorage storage = EssentiaStorageApi.at((ServerLevel) golem.m_9236_(), target.getKey(), target.getValue());
            int accepted = storage.insert(golem.essentia(), golem.essentiaAmount(), false);
            int left = golem.essentiaAmount() - accepted;
            // Whatever is not accepted stays with the golem, and the aspect is cleared at zero.
            golem.essentia(left == 0 ? null : golem.essentia(), left);
            // Ends the goal after one insert attempt, whether it was accepted in full or in part.
            remaining = 0;
            if (accepted > 0) golem.action();
        }

        @Override
        public void m_8041_() {
            // Stops the path and clears the target, so the next start check chooses again.
            golem.m_21573_().m_26573_();
            target = null;
        }
    }

    /** Whether the home can take the given source fluid, respecting the fluid
     * the golem already holds and its filters. */
    private static boolean acceptsFluid(IFluidHandler home, GolemEntity golem, Fluid fluid) {
        // The empty fluid is never a valid choice.
        if (fluid == Fluids.f_76191_) return false;
        // Flowing fluids are rejected unless m_5613_ returns the fluid itself.
        if (fluid instanceof FlowingFluid flowing && flowing.m_5613_() != fluid) return false;
        if (!golem.fluid().isEmpty() && golem.fluid().getFluid() != fluid) return false;
        // A 1000 mB probe is used for the filter, tank and simulated fill checks.
        FluidStack probe = new FluidStack(fluid, 1000);
        // With filters set, some filter sample must contain a fluid equal to the probe.
        if (!golem.filters().isEmpty()) {
            boolean matches = false;
            for (int slot = 0; slot < golem.filters().size(); slot++) {
                if (FluidUtil.getFluidContained(golem.filters().sample(slot))
                    .filter(s -> s.isFluidEqual(probe)).isPresent()) { matches = true; break; }
            }
            if (!matches) return false;
        }
        boolean accepted = false;
        for (int tank = 0; tank < home.getTanks(); tank++) if (home.isFluidValid(tank, probe)) { accepted = true; break; }
        // At least one tank must accept the probe, and a simulated fill must take more than zero.
        return accepted && home.fill(probe, IFluidHandler.FluidAction.SIMULATE) > 0;
    }

    /** Collection stops at the second accepted fluid: callers only act when
     * exactly one fluid fits. */
    private static List<Fluid> neededFluids(GolemEntity golem, IGrid grid) {
        // With no home handler there is nothing to fill.
        IFluidHandler home = GolemLiquidSources.at((ServerLevel) golem.m_9236_(), golem.homeInventory(), golem.homeFacing());
        if (home == null) return List.of();
        // A held fluid is the only possible choice, since acceptsFluid also rejects any other
        // fluid.
        if (!golem.fluid().isEmpty()) {
            Fluid held = golem.fluid().getFluid();
            return acceptsFluid(home, golem, held) ? List.of(held) : List.of();
        }
        LinkedHashSet<Fluid> candidates = new LinkedHashSet<>();
        // Filters, when present, decide the candidates alone, and the grid is not looked at.
        if (!golem.filters().isEmpty()) {
            for (int slot = 0; slot < golem.filters().size(); slot++) {
                FluidUtil.getFluidContained(golem.filters().sample(slot))
                    .ifPresent(s -> candidates.add(s.getFluid()));
            }
        } else if (grid != null) {
            // Without filters, candidates are the fluids already in the home's tanks plus every
            // fluid the grid stores.
            for (int tank = 0; tank < home.getTanks(); tank++) {
                FluidStack existing = home.getFluidInTank(tank);
                if (!existing.isEmpty()) candidates.add(existing.getFluid());
            }
            for (Object2LongMap.Entry<AEKey> entry : grid.getStorageService().getCachedInventory()) {
                if (entry.getLongValue() <= 0 || !(entry.getKey() instanceof AEFluidKey fk)) continue;
                candidates.add(fk.getFluid());
            }
            // With at most one candidate, the whole fluid registry is scanned instead. For
            // example, a home that accepts only water returns just water, while one that accepts
            // any fluid returns two entries and transfer pulls nothing.
            if (candidates.size() <= 1) {
                ArrayList<Fluid> result = new ArrayList<>(2);
                for (Fluid fluid : ForgeRegistries.FLUIDS.getValues()) {
                    if (acceptsFluid(home, golem, fluid)) { result.add(fluid); if (result.size() > 1) return result; }
                }
                return result;
            }
        }
        ArrayList<Fluid> result = new ArrayList<>();
        // Candidates are checked in insertion order, with tank fluids ahead of grid fluids.
        for (Fluid fluid : candidates) if (acceptsFluid(home, golem, fluid)) { result.add(fluid); if (result.size() > 1) return result; }
        return result;
    }

    /** Gates a goal on a condition checked when starting and continuing. */
    private static final class Conditional extends Goal {
        private final Goal delegate;
        private final BooleanSupplier enabled;

        Conditional(Goal delegate, BooleanSupplier enabled) {
            this.delegate = delegate;
            this.enabled = enabled;
            // Copying the wrapped goal's flags lets the selector resolve conflicts as it would for
            // the wrapped goal.
            m_7021_(delegate.m_7684_());
        }

        /**
         * The condition is tested first, so the wrapped goal's own check is skipped while the
         * condition is false.
         */
        @Override public boolean m_8036_() { return enabled.getAsBoolean() && delegate.m_8036_(); }
        @Override public boolean m_8045_() { return enabled.getAsBoolean() && delegate.m_8045_(); }
        @Override public boolean m_183429_() { return delegate.m_183429_(); }
        @Override public boolean m_6767_() { return delegate.m_6767_(); }
        @Override public void m_8056_() { delegate.m_8056_(); }
        @Override public void m_8037_() { delegate.m_8037_(); }
        @Override public void m_8041_() { delegate.m_8041_(); }
    }
}
