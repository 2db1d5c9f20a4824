/*
 * Adapts a reservoir block entity to the essentia storage interface. Contents read straight
 * through, inserts are clamped to the room left in the shared capacity and extracts to the amount
 * of that one aspect. A simulated or zero-sized call returns the clamp without touching the
 * reservoir.
 */
package garletix.essentia;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaReservoirBlockEntity;

import thaumcraft.api.aspects.IEssentiaStorage;

/** Essentia storage over a reservoir, which holds several aspects up to one shared capacity. */
public final class ReservoirStorage implements IEssentiaStorage {
    private final EssentiaReservoirBlockEntity reservoir;

    public ReservoirStorage(EssentiaReservoirBlockEntity reservoir) {
        this.reservoir = reservoir;
    }

    @Override
    public AspectAmounts contents() {
        return reservoir.essentia();
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate) {
        // Room is capacity minus the total of every aspect held: capacity 100 holding 90 and asked
        // for 20 accepts 10, and a negative request gives 0.
        int accepted = Math.max(0, Math.min(amount, reservoir.capacity() - reservoir.essentia().total()));
        return simulate || accepted == 0 ? accepted : reservoir.addEssentia(aspect, accepted);
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate) {
        // Only the requested aspect's own amount limits extraction, whatever other aspects are
        // held.
        int taken = Math.max(0, Math.min(amount, reservoir.essentia().amount(aspect)));
        return simulate || taken == 0 ? taken : reservoir.takeEssentia(aspect, taken);
    }
}
