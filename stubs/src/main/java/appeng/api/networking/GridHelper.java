// Stand-in for AE2's GridHelper and its grid: managed nodes join the nodes at the same or an adjacent
// position into one grid with a network inventory, an energy store, crafting patterns and ticking.
package appeng.api.networking;

import appeng.api.config.*;
import appeng.api.networking.crafting.*;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.*;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public final class GridHelper {
    /** Energy a grid can buffer. */
    public static final double MAX_POWER = 1_600_000;
    private static final Set<Grid> GRIDS = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Map<Level, Map<BlockPos, List<Node>>> PLACED = new WeakHashMap<>();
    private GridHelper() {}

    /** The listener is not called: nothing here changes a node's saved data. */
    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) { return new Node(owner); }
    /** One tick for the grids with a node in the level (ServerLevel's tick calls it): idle drain, then due tickables. */
    public static void tickGrids(Level level) {
        for (var grid : List.copyOf(GRIDS)) if (grid.nodes.stream().anyMatch(n -> n.level == level)) grid.tick();
    }

    static final class Node implements IGridNode, IManagedGridNode {
        final Object owner;
        final Map<Class<?>, Object> services = new LinkedHashMap<>();
        final Set<Node> links = new LinkedHashSet<>();
        final Map<IGridTickable, int[]> ticks = new HashMap<>(); // {rate, elapsed}
        double idle; Grid grid; Level level; BlockPos pos;

        Node(Object owner) { this.owner = owner; }
        @Override public Grid getGrid() { return grid; }
        @Override public Object getOwner() { return owner; }
        @Override public boolean isActive() { return isPowered(); }
        @Override public boolean isPowered() { return grid != null && grid.stored > 0; }
        @Override public <T> T getService(Class<T> type) { return type.cast(services.get(type)); }
        @Override public <T> IManagedGridNode addService(Class<T> type, T service) { services.put(type, service); return this; }
        @Override public IManagedGridNode setIdlePowerUsage(double usage) { idle = usage; return this; }
        /**
         * The flag is ignored, so every created node links to its neighbours. In AE2 only nodes
         * marked in-world connect to adjacent nodes.
         */
        @Override public IManagedGridNode setInWorldNode(boolean inWorld) { return this; }
        @Override public IGridNode getNode() { return grid == null ? null : this; }

        @Override public void create(Level level, BlockPos pos) {
            if (grid != null) return;
            this.level = level; this.pos = pos;
            grid = new Grid(); grid.add(this);
            var placed = PLACED.computeIfAbsent(level, l -> new HashMap<>());
            var near = new ArrayList<>(placed.getOrDefault(pos, List.of()));
            // Any node at a neighbouring position is joined, whatever sides the machines expose.
            // AE2 connects only across sides that both nodes expose.
            for (var side : Direction.values()) near.addAll(placed.getOrDefault(pos.m_121945_(side), List.of()));
            placed.computeIfAbsent(pos, p -> new ArrayList<>()).add(this);
            for (var other : near) connect(other);
        }
        private void connect(Node other) {
            links.add(other); other.links.add(this);
            if (grid == other.grid) return;
            Grid big = grid.nodes.size() >= other.grid.nodes.size() ? grid : other.grid, small = big == grid ? other.grid : grid;
            big.stored = Math.min(MAX_POWER, big.stored + small.stored);
            for (var n : small.nodes) big.add(n);
            GRIDS.remove(small);
        }
        @Override public void destroy() {
            var old = grid;
            if (old == null) return;
            PLACED.getOrDefault(level, Map.of()).getOrDefault(pos, new ArrayList<>()).remove(this);
            for (var other : links) other.links.remove(this);
            links.clear(); grid = null; old.nodes.remove(this); GRIDS.remove(old);
            // What is left may fall apart: each connected part becomes a grid, the first keeps the energy.
            var left = new LinkedHashSet<>(old.nodes);
            double energy = old.stored;
            while (!left.isEmpty()) {
                var part = new Grid(); part.stored = energy; energy = 0;
                var queue = new ArrayDeque<>(List.of(left.iterator().next()));
                while (!queue.isEmpty()) {
                    var n = queue.poll();
                    if (left.remove(n)) { part.add(n); queue.addAll(n.links); }
                }
            }
        }
    }

    static final class Grid implements IGrid, IEnergyService, IStorageService, ICraftingService, MEStorage {
        final Set<Node> nodes = new LinkedHashSet<>();
        double stored;
        private KeyCounter cache;

        Grid() { GRIDS.add(this); }
        void add(Node n) { n.grid = this; nodes.add(n); cache = null; }

        void tick() {
            for (var n : nodes) stored = Math.max(0, stored - n.idle);
            cache = null;
            for (var n : List.copyOf(nodes)) {
                var tickable = n.getService(IGridTickable.class);
                if (tickable == null || n.grid != this) continue;
                // The request is read again on every tick here. AE2 reads it when the node is
                // added to the grid.
                var request = tickable.getTickingRequest(n);
                if (request.isSleeping()) continue;
                var state = n.ticks.computeIfAbsent(tickable, t -> new int[]{request.minTickRate(), 0});
                if (++state[1] < state[0]) continue;
                var result = tickable.tickingRequest(n, state[1]);
                state[1] = 0;
                state[0] = result == TickRateModulation.URGENT ? request.minTickRate() : request.maxTickRate();
            }
        }

        @Override public Iterable<IGridNode> getNodes() { return List.copyOf(nodes); }
        @Override public IStorageService getStorageService() { return this; }
        @Override public IEnergyService getEnergyService() { return this; }
        @Override public ICraftingService getCraftingService() { return this; }
        @Override public <T> Set<T> getActiveMachines(Class<T> type) {
            var found = new LinkedHashSet<T>();
            // Every node's owner is returned, powered or not. AE2 returns the owners of active
            // nodes only.
            for (var n : nodes) if (type.isInstance(n.owner)) found.add(type.cast(n.owner));
            return found;
        }

        @Override public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
            double taken = Math.min(stored, multiplier.multiply(Math.max(0, amount)));
            if (mode == Actionable.MODULATE) stored -= taken;
            return multiplier.divide(taken);
        }
        @Override public double injectPower(double amount, Actionable mode) {
            double fits = Math.min(Math.max(0, amount), MAX_POWER - stored);
            if (mode == Actionable.MODULATE) stored += fits;
            return amount - fits;
        }
        @Override public double getStoredPower() { return stored; }
        /**
         * Capacity is this fixed constant for every grid. In AE2 it is the sum of the grid's
         * energy storage providers.
         */
        @Override public double getMaxStoredPower() { return MAX_POWER; }

        // Storage: what the nodes' IStorageProvider services mount, highest priority first.
        private List<MEStorage> mounts() {
            var found = new ArrayList<Map.Entry<MEStorage, Integer>>();
            for (var n : List.copyOf(nodes)) {
                var provider = n.getService(IStorageProvider.class);
                if (provider != null) provider.mountInventories((inv, priority) -> found.add(Map.entry(inv, priority)));
            }
            found.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
            return found.stream().map(Map.Entry::getKey).toList();
        }
        @Override public MEStorage getInventory() { return this; }
        @Override public KeyCounter getCachedInventory() {
            if (cache == null) { cache = new KeyCounter(); getAvailableStacks(cache); cache.removeZeros(); }
            return cache;
        }
        @Override public void invalidateCache() { cache = null; }
        @Override public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            MEStorage.checkPreconditions(what, amount, mode, source);
            long left = amount;
            var all = mounts();
            // Storages already holding the key come first, then the rest.
            for (int pass = 0; pass < 2; pass++)
                for (var inv : all)
                    if (left > 0 && (inv.getAvailableStacks().get(what) > 0) == (pass == 0)) left -= inv.insert(what, left, mode, source);
            if (mode == Actionable.MODULATE && left != amount) cache = null;
            return amount - left;
        }
        @Override public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            MEStorage.checkPreconditions(what, amount, mode, source);
            long taken = 0;
            var all = mounts();
            for (int i = all.size() - 1; i >= 0 && taken < amount; i--) taken += all.get(i).extract(what, amount - taken, mode, source);
            if (mode == Actionable.MODULATE && taken > 0) cache = null;
            return taken;
        }
        @Override public void getAvailableStacks(KeyCounter out) { for (var inv : mounts()) inv.getAvailableStacks(out); }
        @Override public Component getDescription() { return Component.m_237113_("ME Network"); }

        // Crafting: the outputs of the patterns the nodes' ICraftingProvider services offer.
        @Override public AEKey getFuzzyCraftable(AEKey what, AEKeyFilter filter) {
            for (var n : nodes) {
                var provider = n.getService(ICraftingProvider.class);
                if (provider != null) for (var pattern : provider.getAvailablePatterns())
                    for (var out : pattern.getOutputs())
                        if (what.fuzzyEquals(out.what(), FuzzyMode.IGNORE_ALL) && filter.matches(out.what())) return out.what();
            }
            return null;
        }
    }
}
