// Stand-in for ae2wtlib's AE2wtlibSlotSemantics: its own slot semantics.
package de.mari_023.ae2wtlib;
import appeng.menu.*;
public final class AE2wtlibSlotSemantics {
    public static final SlotSemantic SINGULARITY = SlotSemantics.register("AE2WTLIB_SINGULARITY", false);
}
