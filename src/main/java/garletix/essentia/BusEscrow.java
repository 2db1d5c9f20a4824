/*
 * Per-level saved data that maps each bus side, by target position, face and export flag, to a
 * ledger of pending amounts keyed by aspect tag. at() creates a side on demand and pruneIfEmpty
 * drops it once its ledger is empty. Sides are saved in insertion order, and load rebuilds them
 * through at() and retain.
 */
package garletix.essentia;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** The escrow ledgers of every essentia bus in one level, kept as saved data. */
public final class BusEscrow extends SavedData {
    /**
     * A record, so equal position, face and flag find the same ledger.
     */
    private record Side(BlockPos pos, Direction side, boolean export) {}

    private final Map<Side, TransferLedger<String>> ledgers = new LinkedHashMap<>();

    public static BusEscrow get(ServerLevel level) {
        // Fetches the level's instance under one fixed data name, creating it when absent.
        return level.m_8895_().m_164861_(BusEscrow::load, BusEscrow::new, "thaumicenergistics_bus_escrow");
    }

    /** The ledger of that bus side, or null when it has none. */
    public TransferLedger<String> peek(BlockPos target, Direction side, boolean export) {
        return ledgers.get(new Side(target, side, export));
    }

    public TransferLedger<String> at(BlockPos target, Direction side, boolean export) {
        // Unlike peek, this stores a new empty ledger when none exists; creating one doesn't call
        // m_77762_.
        return ledgers.computeIfAbsent(new Side(target, side, export), ignored -> new TransferLedger<>());
    }

    public void pruneIfEmpty(BlockPos target, Direction side, boolean export) {
        var key = new Side(target, side, export);
        var ledger = ledgers.get(key);
        // Removes the side only when its ledger is empty, and calls m_77762_ only when something
        // was removed.
        if (ledger != null && ledger.snapshot().isEmpty()) {
            ledgers.remove(key);
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        var list = new ListTag();
        ledgers.forEach((key, ledger) -> {
            var pending = new CompoundTag();
            ledger.snapshot().forEach(pending::m_128356_);
            // Sides with nothing pending are left out of the saved list, so they are gone after a
            // reload.
            if (pending.m_128456_()) return;
            var entry = new CompoundTag();
            // The position is saved as one long and the face by name; load reads both back with
            // the matching calls.
            entry.m_128356_("pos", key.pos().m_121878_());
            entry.m_128359_("side", key.side().m_122433_());
            entry.m_128379_("export", key.export());
            entry.m_128365_("pending", pending);
            list.add(entry);
        });
        tag.m_128365_("ledgers", list);
        return tag;
    }

    private static BusEscrow load(CompoundTag tag) {
        var data = new BusEscrow();
        // 10 is the compound tag type id
        for (var value : tag.m_128437_("ledgers", 10)) {
            var entry = (CompoundTag) value;
            var side = Direction.m_122402_(entry.m_128461_("side"));
            // An entry whose face name doesn't resolve is skipped.
            if (side == null) continue;
            var ledger = data.at(BlockPos.m_122022_(entry.m_128454_("pos")), side, entry.m_128471_("export"));
            var pending = entry.m_128469_("pending");
            // Each saved aspect amount is put back through retain on the rebuilt ledger.
            for (var aspect : pending.m_128431_()) ledger.retain(aspect, pending.m_128454_(aspect));
        }
        return data;
    }
}
