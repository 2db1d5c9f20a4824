/*
 * Moves essentia between an ME network and the essentia container at a target position, and
 * registers the reservoir adapter and the import, export and external-storage strategies. Each
 * direction withdraws from its source, records the amount in a BusEscrow ledger keyed by position,
 * side and direction, delivers to the destination, then returns the rest to the source. Anything
 * still refused stays in the ledger and is delivered at the start of the next call, before any new
 * withdrawal. The boolean passed to peek, at and pruneIfEmpty selects the import (false) or export
 * (true) ledger, and m_77762_ is called on the saved data after ledger changes.
 */
package garletix.essentia;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackImportStrategy;
import appeng.api.behaviors.StackTransferContext;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;
import appeng.api.storage.StorageHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaReservoirBlockEntity;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.aspects.IEssentiaStorage;

/**
 * Import + export strategies for essentia. Each bus side keeps an escrow ledger, so essentia
 * taken from one end and refused by the other is handed back instead of being lost.
 */
public final class EssentiaBus implements StackImportStrategy, StackExportStrategy {
    private final ServerLevel level;
    private final BlockPos target;
    private final Direction side;

    public EssentiaBus(ServerLevel level, BlockPos target, Direction side) {
        this.level = level;
        this.target = target.m_7949_();
        this.side = side;
    }

    /** The container is looked up at each transfer, so a jar placed or replaced later is the one used. */
    private IEssentiaStorage container() {
        return EssentiaStorageApi.atInventory(level, target);
    }

    public static void register() {
        // The reservoir adapter returns null for any other block entity. One constructor serves
        // both bus directions. External storage looks the container up once, when the storage is
        // created, unlike container() here.
        EssentiaStorageApi.register(new ResourceLocation("thaumicenergistics", "reservoir"),
                (entity, side) -> entity instanceof EssentiaReservoirBlockEntity reservoir
                        ? new ReservoirStorage(reservoir) : null);
        StackImportStrategy.register(EssentiaKeyType.INSTANCE, EssentiaBus::new);
        StackExportStrategy.register(EssentiaKeyType.INSTANCE, EssentiaBus::new);
        ExternalStorageStrategy.register(EssentiaKeyType.INSTANCE, (level, target, side) ->
                (extractableOnly, changed) -> new EssentiaStorage(
                        EssentiaStorageApi.atInventory(level, target), extractableOnly, changed));
    }

    /** Import. Delivers pending escrow first, then pulls the container's contents into the network. */
    @Override
    public boolean transfer(StackTransferContext context) {
        // Nothing runs without essentia enabled and at least one operation left; the return value
        // reports whether anything moved.
        if (!context.isKeyTypeEnabled(EssentiaKeyType.INSTANCE) || !context.hasOperationsLeft()) return false;
        var data = BusEscrow.get(level);
        boolean moved = false;
        TransferLedger<String> ledger = data.peek(target, side, false);
        if (ledger != null) {
            // Iterating a snapshot lets deliver() change the ledger during the loop. Unparsable
            // tags are skipped and stay pending, and each delivery is capped by the operations
            // remaining.
            for (String tag : ledger.snapshot().keySet()) {
                EssentiaKey key = EssentiaKey.parse(tag);
                if (key == null || !context.hasOperationsLeft()) continue;
                long inserted = ledger.deliver(tag, n -> StorageHelper.poweredInsert(
                        context.getEnergySource(), context.getInternalStorage().getInventory(), key,
                        Math.min(n, context.getOperationsRemaining()), context.getActionSource()));
                if (inserted > 0) {
                    context.reduceOperationsRemaining(inserted);
                    data.m_77762_();
                    moved = true;
                }
            }
            // While any escrow is still pending, no new essentia is pulled, so undelivered amounts
            // never pile up.
            if (!ledger.snapshot().isEmpty()) return moved;
            data.pruneIfEmpty(target, side, false);
        }
        var container = container();
        var contents = container.contents();
        if (contents.isEmpty()) return moved;
        MEStorage inventory = context.getInternalStorage().getInventory();
        for (Aspect aspect : contents.aspects()) {
            if (!context.hasOperationsLeft()) break;
            EssentiaKey key = EssentiaKey.of(aspect);
            // An aspect is skipped when its filter match equals the inversion flag: normal mode
            // needs a match, and inverted mode needs no match.
            if (context.isInFilter(key) == context.isInverted()) continue;
            // Simulating first means the container is drained only by what the network says it
            // will accept, within the operation budget.
            long accepted = StorageHelper.poweredInsert(context.getEnergySource(), inventory, key,
                    context.getOperationsRemaining(), context.getActionSource(), Actionable.SIMULATE);
            if (accepted <= 0) continue;
            int taken = container.extract(aspect, (int) accepted, false);
            if (taken == 0) continue;
            // Escrow the extracted essentia; what the network refuses goes back to the container.
            TransferLedger<String> activeLedger = data.at(target, side, false);
            // The amount is recorded before delivery, so essentia that neither side takes stays in
            // the ledger instead of vanishing.
            activeLedger.retain(key.tag(), taken);
            data.m_77762_();
            long inserted = activeLedger.deliver(key.tag(), n -> StorageHelper.poweredInsert(context.getEnergySource(),
                    inventory, key, n, context.getActionSource()));
            // The second deliver hands the network's leftovers back to the container; whatever the
            // container also refuses stays in escrow.
            activeLedger.deliver(key.tag(), n -> container.insert(aspect, (int) n, false));
            data.m_77762_();
            // At least one operation is charged, even when the network took nothing, so the budget
            // always shrinks. For example, 10 taken, 0 inserted and 10 returned still costs 1.
            context.reduceOperationsRemaining(Math.max(1, inserted));
            moved = true;
            // Leftover escrow ends this tick's pulling; otherwise the entry is pruned and the next
            // aspect is tried.
            if (!activeLedger.snapshot().isEmpty()) break;
            data.pruneIfEmpty(target, side, false);
        }
        return moved;
    }

    /** Export. Delivers pending escrow first, then moves network essentia into the container. */
    @Override
    public long transfer(StackTransferContext context, AEKey what, long maxAmount) {
        // Non-essentia keys, a null aspect, a non-positive amount and disabled essentia all move
        // nothing.
        if (!(what instanceof EssentiaKey key) || key.aspect() == null || maxAmount <= 0
                || !context.isKeyTypeEnabled(EssentiaKeyType.INSTANCE)) return 0;
        // The budget is the smaller of the request and the operations left; a request of 100 with
        // 40 operations gives 40.
        long budget = Math.min(maxAmount, context.getOperationsRemaining());
        if (budget <= 0) return 0;
        var data = BusEscrow.get(level);
        long delivered = 0;
        TransferLedger<String> ledger = data.peek(target, side, true);
        if (ledger != null) {
            // Only pending escrow for the requested key is delivered, capped by the budget.
            // Pending amounts of any key, this one or others, still end the call early.
            delivered = ledger.deliver(key.tag(), n -> push(key, Math.min(budget, n), Actionable.MODULATE));
            if (delivered > 0) data.m_77762_();
            if (!ledger.snapshot().isEmpty()) return delivered;
            data.pruneIfEmpty(target, side, true);
        }
        // Only the unused budget is offered: a budget of 40 with 15 already delivered simulates
        // 25.
        long fit = push(key, budget - delivered, Actionable.SIMULATE);
        if (fit <= 0) return delivered;
        MEStorage inventory = context.getInternalStorage().getInventory();
        // Withdrawal is bounded by what the simulated push said the container can hold.
        long taken = StorageHelper.poweredExtraction(context.getEnergySource(), inventory, key, fit, context.getActionSource());
        if (taken == 0) return delivered;
        // Escrow the withdrawn essentia; what the container refuses goes back to the network.
        TransferLedger<String> activeLedger = data.at(target, side, true);
        activeLedger.retain(key.tag(), taken);
        data.m_77762_();
        delivered += activeLedger.deliver(key.tag(), n -> push(key, n, Actionable.MODULATE));
        // Whatever the container refuses goes back to the network; what the network also refuses
        // stays in the ledger for the next export.
        activeLedger.deliver(key.tag(), n -> inventory.insert(key, n, Actionable.MODULATE, context.getActionSource()));
        data.m_77762_();
        data.pruneIfEmpty(target, side, true);
        return delivered;
    }

    /**
     * Sends at most Integer.MAX_VALUE to the container found now, mapping SIMULATE to the
     * storage's simulate flag. Non-essentia keys and non-positive amounts return 0.
     */
    public long push(AEKey what, long maxAmount, Actionable mode) {
        return what instanceof EssentiaKey key && key.aspect() != null && maxAmount > 0
                ? container().insert(key.aspect(), (int) Math.min(Integer.MAX_VALUE, maxAmount),
                        mode == Actionable.SIMULATE) : 0;
    }
}
