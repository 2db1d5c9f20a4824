/*
 * An ME storage cell item for essentia. The item class supplies the tooltips, the workbench filter
 * and the sneak-use that splits an empty cell into its parts. The nested Handler lets the network
 * recognise the item. Inventory reads the stack's "essentia" and "essentia_recovery" compounds
 * into a cached ordered map, answers insert, extract and status queries from that map, and writes
 * changes back through commit. Creative tiers store nothing: they accept every insert and report
 * every filtered aspect at full capacity.
 */
package garletix.storage;

import appeng.api.config.Actionable;
import appeng.api.config.FuzzyMode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.ICellWorkbenchItem;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;
import appeng.core.AEConfig;
import appeng.items.contents.CellConfig;
import appeng.items.storage.StorageCellTooltipComponent;
import appeng.util.ConfigInventory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tc4revival.aspect.TCAspects;

import garletix.RevivalFeatures;
import garletix.TE;
import garletix.essentia.EssentiaKey;
import garletix.essentia.EssentiaKeyType;

import thaumcraft.api.client.ClientAspectViews;

/** ME storage cell item holding essentia. */
public final class EssentiaCell extends Item implements ICellWorkbenchItem {
    /**
     * The tier sets the capacity, the type slots, the idle drain, the creative flag and the id
     * that every cell operation checks.
     */
    private final CellTier tier;
    public EssentiaCell(CellTier tier) { super(new Item.Properties().m_41487_(1)); this.tier = tier; }
    public CellTier tier() { return tier; }

    /**
     * Collects the key names from both compounds, including entries that do not parse, so the
     * concealment check covers everything stored.
     */
    private static Set<String> displayTags(ItemStack stack) {
        var tags = new HashSet<String>();
        if (stack.m_41782_()) for (var key : List.of("essentia", "essentia_recovery")) {
            var tag = stack.m_41783_().m_128469_(key);
            tags.addAll(tag.m_128431_());
        }
        return tags;
    }
    /**
     * One hidden tag is enough to hide all the contents; the tooltip then shows only the
     * unknown-contents line.
     */
    private static boolean concealed(ItemStack stack) {
        return displayTags(stack).stream().anyMatch(tag -> !ClientAspectViews.visible(tag));
    }

    /**
     * Builds the contents from a hostless Inventory, so reading it never saves. Entries are sorted
     * by amount, largest first, with the key id string breaking ties so the order stays stable.
     */
    @Override public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        if (concealed(stack)) return Optional.empty();
        var config = AEConfig.instance();
        if (!config.isTooltipShowCellContent()) return Optional.empty();
        var contents = new ArrayList<GenericStack>();
        for (var entry : new Inventory(stack, this, null).getAvailableStacks())
            contents.add(new GenericStack(entry.getKey(), entry.getLongValue()));
        contents.sort(Comparator.comparingLong(GenericStack::amount).reversed()
            .thenComparing(entry -> entry.what().getId().toString()));
        // A negative limit is clamped to 0. With seven entries and a limit of 5, the first five
        // are kept and "more" is true.
        int limit = Math.max(0, config.getTooltipMaxCellContentShown());
        boolean more = contents.size() > limit;
        if (more) contents.subList(limit, contents.size()).clear();
        return Optional.of(new StorageCellTooltipComponent(List.of(), List.copyOf(contents), more, true));
    }

    /**
     * The filter only accepts essentia keys and has one slot per tier type; an empty filter lets
     * every key through in allows().
     */
    @Override public ConfigInventory getConfigInventory(ItemStack stack) {
        return CellConfig.create(EssentiaKeyType.INSTANCE.filter(), stack, tier.types());
    }
    /**
     * The fuzzy mode is fixed, and the setter below ignores what it is given.
     */
    @Override public FuzzyMode getFuzzyMode(ItemStack stack) { return FuzzyMode.IGNORE_ALL; }
    @Override
    public void setFuzzyMode(ItemStack stack, FuzzyMode mode) {
    }

    /** Sneak-use on an empty cell splits it into its component and casing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Refuses unless the player is sneaking on a non-creative tier other than quantum or
        // singularity, and the cell holds no parsed essentia and no leftover positive unresolved
        // value.
        if (!player.m_6144_() || tier.creative() || tier.id().equals("quantum") || tier.id().equals("singularity")
                || !new Inventory(stack, this, null).canFitInsideCell()) return InteractionResultHolder.m_19098_(stack);
        // Stack changes happen only when f_46443_ is false; the held cell is replaced by the
        // component and the casing goes to the inventory.
        if (!level.f_46443_) {
            ItemStack component = new ItemStack(TE.MATERIALS.get("storage_component_" + tier.itemSuffix()).get());
            player.m_21008_(hand, component);
            player.m_150109_().m_150079_(new ItemStack(TE.MATERIALS.get("storage_casing").get()));
        }
        // Reads the hand again, so after the swap the result carries the component rather than the
        // old cell.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flags) {
        if (concealed(stack)) { lines.add(ClientAspectViews.unknownContents(displayTags(stack))); return; }
        var storage = new Inventory(stack, this, null);
        lines.add(Component.m_237110_("gui.thaumicenergistics.cell_capacity", storage.total(), tier.capacity()));
        // The type count comes from values(), so it counts only parsed positive entries and leaves
        // unresolved ones out.
        lines.add(Component.m_237110_("gui.thaumicenergistics.cell_types", storage.values().m_128440_(), tier.types()));
        if (tier.creative()) lines.add(Component.m_237115_("gui.thaumicenergistics.creative_cell"));
    }

    public static final class Handler implements ICellHandler {
        @Override public boolean isCell(ItemStack stack) { return stack.m_41720_() instanceof EssentiaCell; }
        @Override public StorageCell getCellInventory(ItemStack stack, ISaveProvider host) {
            // Any other item gets null rather than a cell.
            return stack.m_41720_() instanceof EssentiaCell cell ? new Inventory(stack, cell, host) : null;
        }
    }

    /** Storage cell view over the essentia stored in the stack's NBT. */
    public static final class Inventory implements StorageCell {
        /**
         * host is null for tooltip and sneak-use views, and then commit changes the stack without
         * calling saveChanges.
         */
        private final ItemStack stack; private final EssentiaCell item; private final ISaveProvider host;
        /**
         * Recovery entries are read first, so a key found in both compounds keeps its recovery
         * position but takes the "essentia" value.
         */
        private Map<EssentiaKey, Long> cachedEntries; // This is ordered
        private long cachedTotal = -1; // Sum of values; -1 until computed
        /**
         * Filled on first use and kept for the life of this instance, so filter edits made
         * afterwards are not seen here.
         */
        private Set<AEKey> cachedFilter;
        public Inventory(ItemStack stack, EssentiaCell item, ISaveProvider host) { this.stack = stack; this.item = item; this.host = host; }
        private CompoundTag raw(String name) { return stack.m_41782_() ? stack.m_41783_().m_128469_(name) : new CompoundTag(); }
        /**
         * Builds the cache on the first call. Values of zero or below and unparseable names are
         * left out here; unresolved() keeps them.
         */
        private Map<EssentiaKey, Long> entriesMap() {
            if (cachedEntries != null) return cachedEntries;
            var entries = new LinkedHashMap<EssentiaKey, Long>(); long total = 0;
            if (stack.m_41782_()) {
                for (var tag : List.of(raw("essentia_recovery"), raw("essentia")))
                    // Values in "essentia" override recovered ones; 99 matches any numeric tag
                    for (var text : tag.m_128431_()) if (tag.m_128425_(text, 99)) {
                        long value = tag.m_128454_(text);
                        var key = value > 0 ? EssentiaKey.parse(text) : null;
                        if (key != null) entries.put(key, value);
                    }
            }
            // Saturating sum
            for (long value : entries.values()) total = value > Long.MAX_VALUE - total ? Long.MAX_VALUE : total + value;
            cachedEntries = entries; cachedTotal = total; return entries;
        }
        private CompoundTag values() {
            // Regenerate the compound tag each time
            var tag = new CompoundTag();
            entriesMap().forEach((key, value) -> { if (value > 0) tag.m_128356_(key.tag(), value); });
            return tag;
        }
        /**
         * Holds exactly what entriesMap skips: non-numeric tags, values of zero or below, and
         * unknown names. If a name is in both compounds, the "essentia" tag is written last and
         * wins.
         */
        private CompoundTag unresolved() {
            // Keep entries that do not resolve to a positive amount of a known aspect
            var tag = new CompoundTag();
            if (!stack.m_41782_()) return tag;
            for (var source : List.of(raw("essentia_recovery"), raw("essentia")))
                for (var text : source.m_128431_())
                    if (!source.m_128425_(text, 99) || !(source.m_128454_(text) > 0 && EssentiaKey.parse(text) != null))
                        tag.m_128365_(text, source.m_128423_(text).m_6426_());
            return tag;
        }
        /**
         * Only leftovers the tag reads as positive numbers block splitting the cell; zero or
         * non-numeric junk does not.
         */
        private boolean hasUnresolvedContents() {
            var tag = unresolved();
            return tag.m_128431_().stream().anyMatch(key -> tag.m_128454_(key) > 0);
        }
        /**
         * Calls entriesMap first so cachedTotal is filled before it is returned.
         */
        public long total() { entriesMap(); return cachedTotal; }
        private boolean allows(EssentiaKey key) {
            if (cachedFilter == null) cachedFilter = item.getConfigInventory(stack).keySet();
            return cachedFilter.isEmpty() || cachedFilter.contains(key);
        }
        /**
         * A value of zero or below removes the key, so an emptied type frees its slot. The
         * saturating total is then recomputed over all entries before writing.
         */
        private void put(EssentiaKey key, long value) {
            var entries = entriesMap(); if (value <= 0) entries.remove(key); else entries.put(key, value);
            long total = 0; for (long amount : entries.values()) total = amount > Long.MAX_VALUE - total ? Long.MAX_VALUE : total + amount;
            cachedTotal = total; commit(values());
        }
        private void commit(CompoundTag tag) {
            var recovery = unresolved();
            // Skips the write, and the host notification, when both compounds already match.
            // Otherwise parsed recovery entries move into "essentia" and only unresolved ones stay
            // behind.
            if (tag.equals(raw("essentia")) && recovery.equals(raw("essentia_recovery"))) return;
            var root = stack.m_41784_(); root.m_128365_("essentia", tag);
            if (recovery.m_128456_()) root.m_128473_("essentia_recovery");
            else root.m_128365_("essentia_recovery", recovery);
            if (host != null) host.saveChanges();
        }

        /** Runs on insertion */
        @Override public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            MEStorage.checkPreconditions(what, amount, mode, source);
            if (!RevivalFeatures.tierEnabled(item.tier.id())) return 0;
            if (!(what instanceof EssentiaKey key) || (key.aspect() == null || !allows(key))) return 0;
            if (item.tier.creative()) return amount;
            var entries = entriesMap();
            if (!entries.containsKey(key) && entries.size() >= item.tier.types()) return 0;
            long accepted = Math.min(amount, Math.max(0L, item.tier.capacity() - cachedTotal));
            if (accepted > 0 && mode == Actionable.MODULATE) put(key, Math.addExact(entries.getOrDefault(key, 0L), accepted));
            return accepted;
        }
        /** Runs on extraction */
        @Override public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
            MEStorage.checkPreconditions(what, amount, mode, source);
            if (!(what instanceof EssentiaKey key) || key.aspect() == null) return 0;
            // Can extract without limits beyond filter
            if (item.tier.creative()) return allows(key) ? amount : 0;
            var entries = entriesMap();
            long stored = Math.max(0, entries.getOrDefault(key, 0L));
            // For example, with 30 stored and 50 requested, 30 is returned; under MODULATE the key
            // is then removed.
            long taken = Math.min(amount, stored);
            if (taken > 0 && mode == Actionable.MODULATE) put(key, stored - taken);
            return taken;
        }
        @Override public void getAvailableStacks(KeyCounter out) {
            // Every aspect in the catalog that passes the filter is reported at the full tier
            // capacity.
            if (item.tier.creative()) {
                var filter = cachedFilter != null ? cachedFilter : (cachedFilter = item.getConfigInventory(stack).keySet());
                for (var aspect : TCAspects.catalog().all()) {
                    var key = EssentiaKey.of(aspect); if (!filter.isEmpty() && !filter.contains(key)) continue;
                    out.add(key, item.tier.capacity());
                }
            }
            else entriesMap().forEach((key, count) -> { if (count > 0) out.add(key, count); });
        }
        @Override public Component getDescription() { return stack.m_41786_(); }
        @Override public CellState getStatus() {
            var entries = entriesMap();
            // A creative cell always reports FULL, as does a total at or above capacity. For
            // example, with 5 type slots all used and room left, the status is TYPES_FULL.
            if (!item.tier.creative() && cachedTotal < item.tier.capacity())
                return entries.isEmpty() ? CellState.EMPTY : entries.size() >= item.tier.types() ? CellState.TYPES_FULL : CellState.NOT_EMPTY;
            return CellState.FULL;
        }
        @Override public double getIdleDrain() { return item.tier.idle(); }
        @Override public boolean canFitInsideCell() {
            // Only an empty non-creative cell with no positive unresolved leftovers counts as
            // empty, which the sneak-use split depends on.
            return !item.tier.creative() && entriesMap().isEmpty() && !hasUnresolvedContents();
        }
        @Override
        public void persist() {
            // Rebuilds the compound from the cache; commit makes this a no-op when nothing has
            // changed.
            commit(values());
        }
    }
}
