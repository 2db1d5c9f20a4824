/*
 * Presents an essentia container as ME storage for a storage bus. Insert and extract are forwarded
 * only for essentia keys whose aspect resolves, and each real change runs the callback. The stack
 * listing reports every stored amount, or with extractableOnly, what a simulated extraction would
 * yield.
 */
package garletix.essentia;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import net.minecraft.network.chat.Component;

import thaumcraft.api.aspects.IEssentiaStorage;

/** A storage bus's view of an essentia container as ME storage. */
public final class EssentiaStorage implements MEStorage {
    private final IEssentiaStorage storage;
    private final boolean extractableOnly;
    private final Runnable changed;

    public EssentiaStorage(IEssentiaStorage storage, boolean extractableOnly, Runnable changed) {
        this.storage = storage;
        this.extractableOnly = extractableOnly;
        this.changed = changed;
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // Other key types, aspects the catalog can't resolve and amounts of zero or less move
        // nothing.
        if (!(what instanceof EssentiaKey key) || key.aspect() == null || amount <= 0) return 0;
        // The container takes an int, so the amount is capped: a request for 5,000,000,000 becomes
        // 2,147,483,647.
        long moved = storage.insert(key.aspect(), (int) Math.min(Integer.MAX_VALUE, amount), mode == Actionable.SIMULATE);
        // Only an actual, non-simulated change runs the callback.
        if (moved > 0 && mode == Actionable.MODULATE) changed.run();
        return moved;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (!(what instanceof EssentiaKey key) || key.aspect() == null || amount <= 0) return 0;
        // The same cap and checks as insert apply.
        long moved = storage.extract(key.aspect(), (int) Math.min(Integer.MAX_VALUE, amount), mode == Actionable.SIMULATE);
        if (moved > 0 && mode == Actionable.MODULATE) changed.run();
        return moved;
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        var contents = storage.contents();
        for (var aspect : contents.aspects()) {
            // With extractableOnly, only what the container would give up is listed.
            long amount = extractableOnly ? storage.extract(aspect, contents.amount(aspect), true) : contents.amount(aspect);
            // Aspects with nothing to report are not listed.
            if (amount > 0) out.add(EssentiaKey.of(aspect), amount);
        }
    }

    @Override
    public Component getDescription() {
        return Component.m_237115_("gui.thaumicenergistics.essentia_storage");
    }
}
