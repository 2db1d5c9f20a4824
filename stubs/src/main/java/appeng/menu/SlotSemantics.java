// Stand-in for AE2's SlotSemantics: the registry of slot semantics by id.
package appeng.menu;

import java.util.HashMap;
import java.util.Map;

public final class SlotSemantics {
    private static final Map<String, SlotSemantic> ALL = new HashMap<>();
    public static final SlotSemantic PLAYER_INVENTORY = register("PLAYER_INVENTORY", true);
    public static final SlotSemantic PLAYER_HOTBAR = register("PLAYER_HOTBAR", true);
    public static final SlotSemantic TOOLBOX = register("TOOLBOX", false);
    public static final SlotSemantic UPGRADE = register("UPGRADE", false);
    public static final SlotSemantic CRAFTING_GRID = register("CRAFTING_GRID", false);
    public static final SlotSemantic CRAFTING_RESULT = register("CRAFTING_RESULT", false);
    public static final SlotSemantic MACHINE_CRAFTING_GRID = register("MACHINE_CRAFTING_GRID", false);
    public static final SlotSemantic MACHINE_OUTPUT = register("MACHINE_OUTPUT", false);
    public static final SlotSemantic ENCODED_PATTERN = register("ENCODED_PATTERN", false);
    public static final SlotSemantic BLANK_PATTERN = register("BLANK_PATTERN", false);

    public static SlotSemantic register(String id, boolean playerSide) {
        if (ALL.containsKey(id)) throw new IllegalStateException("Duplicate slot semantic " + id);
        var semantic = new SlotSemantic(id, playerSide);
        ALL.put(id, semantic);
        return semantic;
    }
}
