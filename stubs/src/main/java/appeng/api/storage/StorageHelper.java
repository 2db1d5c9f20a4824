// Stand-in for AE2's StorageHelper: moves stacks into or out of a storage while drawing AE power
// (one AE per operation; the key type says how many units one operation moves).
package appeng.api.storage;

import appeng.api.config.*;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;

public final class StorageHelper {
    private StorageHelper() {}

    public static long poweredInsert(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src) {
        return poweredInsert(energy, inv, what, amount, src, Actionable.MODULATE);
    }
    public static long poweredInsert(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src, Actionable mode) {
        return move(energy, what, inv.insert(what, amount, Actionable.SIMULATE, src), mode, n -> inv.insert(what, n, Actionable.MODULATE, src));
    }
    public static long poweredExtraction(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src) {
        return poweredExtraction(energy, inv, what, amount, src, Actionable.MODULATE);
    }
    public static long poweredExtraction(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src, Actionable mode) {
        return move(energy, what, inv.extract(what, amount, Actionable.SIMULATE, src), mode, n -> inv.extract(what, n, Actionable.MODULATE, src));
    }

    /** Caps the possible amount by the power available, then (unless simulated) moves it and pays for what moved. */
    private static long move(IEnergySource energy, AEKey what, long possible, Actionable mode, java.util.function.LongUnaryOperator doMove) {
        if (possible <= 0) return 0;
        double perAE = Math.max(1, what.getType().getAmountPerOperation());
        double available = energy.extractAEPower(possible / perAE, Actionable.SIMULATE, PowerMultiplier.CONFIG);
        long allowed = Math.min(possible, (long) (available * perAE + 1e-9));
        if (allowed <= 0 || mode == Actionable.SIMULATE) return Math.max(0, allowed);
        long moved = doMove.applyAsLong(allowed);
        energy.extractAEPower(moved / perAE, Actionable.MODULATE, PowerMultiplier.CONFIG);
        return moved;
    }
}
