// Stand-in for the magic mod's essentia storage interface.
package thaumcraft.api.aspects;

import tc4revival.aspect.*;

public interface IEssentiaStorage {
    int insert(Aspect aspect, int amount, boolean simulate);
    int extract(Aspect aspect, int amount, boolean simulate);
    AspectAmounts contents();
}
