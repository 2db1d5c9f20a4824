// Stand-in for AE2's IEnergySource: something AE power can be drawn from.
package appeng.api.networking.energy;

import appeng.api.config.*;

public interface IEnergySource {
    /** Returns the amount extracted (or that could be, when simulated). */
    double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier);
}
