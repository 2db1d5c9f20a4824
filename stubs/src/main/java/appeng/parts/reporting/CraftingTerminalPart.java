// Stand-in for AE2's CraftingTerminalPart: names the crafting grid sub-inventory of crafting terminals.
package appeng.parts.reporting;
import net.minecraft.resources.*;
public final class CraftingTerminalPart {
    public static final ResourceLocation INV_CRAFTING = new ResourceLocation("ae2", "crafting_terminal");
    private CraftingTerminalPart() { }
}
