// Stand-in for AE2's IPatternDetails: a decoded pattern (its item, inputs and outputs).
package appeng.api.crafting;

import appeng.api.stacks.*;
import net.minecraft.world.level.Level;

public interface IPatternDetails {
    AEItemKey getDefinition();
    IInput[] getInputs();
    GenericStack[] getOutputs();
    default GenericStack getPrimaryOutput() { return getOutputs()[0]; }
    default boolean supportsPushInputsToExternalInventory() { return true; }

    interface IInput {
        GenericStack[] getPossibleInputs();
        long getMultiplier();
        boolean isValid(AEKey input, Level level);
        AEKey getRemainingKey(AEKey template);
    }
}
