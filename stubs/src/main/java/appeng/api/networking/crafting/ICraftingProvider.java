// Stand-in for AE2's ICraftingProvider: a node service offering patterns to the grid's crafting service.
package appeng.api.networking.crafting;

import appeng.api.crafting.IPatternDetails;
import java.util.*;

public interface ICraftingProvider {
    List<IPatternDetails> getAvailablePatterns();
}
