// Stand-in for AE2's SlotSemantics: the slot semantics, each id registered once.
package appeng.menu;
import java.util.*;
/**
 * Registers only ten slot semantics, where AE2 defines many more.
 */
public final class SlotSemantics {
    private static final Set<String> IDS = new HashSet<>();
    public static final SlotSemantic PLAYER_INVENTORY = register("PLAYER_INVENTORY", true), PLAYER_HOTBAR = register("PLAYER_HOTBAR", true),
            TOOLBOX = register("TOOLBOX", false), UPGRADE = register("UPGRADE", false), CRAFTING_GRID = register("CRAFTING_GRID", false),
            CRAFTING_RESULT = register("CRAFTING_RESULT", false), MACHINE_CRAFTING_GRID = register("MACHINE_CRAFTING_GRID", false),
            MACHINE_OUTPUT = register("MACHINE_OUTPUT", false), ENCODED_PATTERN = register("ENCODED_PATTERN", false), BLANK_PATTERN = register("BLANK_PATTERN", false);
    public static SlotSemantic register(String id, boolean playerSide) {
        if (!IDS.add(id)) throw new IllegalStateException("Duplicate slot semantic " + id);
        return new SlotSemantic(id, playerSide);
    }
}
