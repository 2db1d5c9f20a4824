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
        long possible = inv.insert(what, amount, Actionable.SIMULATE, src);
        long allowed = affordable(energy, what, possible);
        if (allowed <= 0 || mode == Actionable.SIMULATE) return Math.max(0, allowed);
        long inserted = inv.insert(what, allowed, Actionable.MODULATE, src);
        energy.extractAEPower(power(what, inserted), Actionable.MODULATE, PowerMultiplier.CONFIG);
        return inserted;
    }
    public static long poweredExtraction(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src) {
        return poweredExtraction(energy, inv, what, amount, src, Actionable.MODULATE);
    }
    public static long poweredExtraction(IEnergySource energy, MEStorage inv, AEKey what, long amount, IActionSource src, Actionable mode) {
        long possible = inv.extract(what, amount, Actionable.SIMULATE, src);
        long allowed = affordable(energy, what, possible);
        if (allowed <= 0 || mode == Actionable.SIMULATE) return Math.max(0, allowed);
        long extracted = inv.extract(what, allowed, Actionable.MODULATE, src);
        energy.extractAEPower(power(what, extracted), Actionable.MODULATE, PowerMultiplier.CONFIG);
        return extracted;
    }

    private static double power(AEKey what, long amount) {
        return (double) amount / Math.max(1, what.getType().getAmountPerOperation());
    }
    /** How much of the amount the available power pays for. */
    private static long affordable(IEnergySource energy, AEKey what, long amount) {
        if (amount <= 0) return 0;
        double needed = power(what, amount);
        double available = energy.extractAEPower(needed, Actionable.SIMULATE, PowerMultiplier.CONFIG);
        if (available >= needed - 1e-9) return amount;
        return Math.min(amount, (long) (available * Math.max(1, what.getType().getAmountPerOperation()) + 1e-9));
    }
}
