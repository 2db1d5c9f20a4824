// Stand-in for AE2's TransferHelper: the tooltip shown on a recipe-transfer button of a crafting terminal.
package appeng.integration.modules.jeirei;

import appeng.core.localization.ItemModText;
import appeng.menu.me.items.CraftingTermMenu;
import java.util.*;
import net.minecraft.network.chat.Component;

public final class TransferHelper {
    private TransferHelper() {}

    public static List<Component> createCraftingTooltip(CraftingTermMenu.MissingIngredientSlots missing, boolean craftMissing) {
        var lines = new ArrayList<Component>();
        lines.add(ItemModText.MOVE_ITEMS.text());
        if (missing.anyMissing()) lines.add(ItemModText.MISSING_ITEMS.text());
        if (!missing.craftableSlots().isEmpty())
            lines.add(craftMissing ? ItemModText.WILL_CRAFT.text() : ItemModText.CTRL_CLICK_TO_CRAFT.text());
        return lines;
    }
}
