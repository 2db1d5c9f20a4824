// Stand-in for AE2's ICraftingMachine: a machine a pattern provider pushes pattern inputs into.
package appeng.api.implementations.blockentities;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.KeyCounter;
import net.minecraft.core.Direction;

public interface ICraftingMachine {
    PatternContainerGroup getCraftingMachineInfo();
    /** Takes the inputs (clearing the counters it used) and returns true when it accepted the job. */
    boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputs, Direction ejectionDirection);
    boolean acceptsPlans();
}
