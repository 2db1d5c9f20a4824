// Stand-in for the magic mod's essentia storage interface: insert and extract one aspect at a time.
package thaumcraft.api.aspects;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;

public interface IEssentiaStorage {
    /** Returns how much was (or, simulated, would be) accepted. */
    int insert(Aspect aspect, int amount, boolean simulate);

    /** Returns how much was (or, simulated, would be) taken. */
    int extract(Aspect aspect, int amount, boolean simulate);

    AspectAmounts contents();
}
