// Stand-in for AE2's IEnergyService: the grid's energy store.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;

public interface IEnergyService extends IEnergySource {
    /** Returns what did not fit. */
    double injectPower(double amount, Actionable mode);
    double getStoredPower();
    double getMaxStoredPower();
}
