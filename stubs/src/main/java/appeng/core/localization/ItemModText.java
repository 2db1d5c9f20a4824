// Stand-in for AE2's ItemModText: translatable texts of AE2's recipe-viewer integration.
package appeng.core.localization;

import net.minecraft.network.chat.*;

public enum ItemModText {
    NO_ITEMS("no_items"), MOVE_ITEMS("move_items"), MISSING_ITEMS("missing_items"),
    CTRL_CLICK_TO_CRAFT("ctrl_click_to_craft"), WILL_CRAFT("will_craft");

    private final String key;
    ItemModText(String key) { this.key = key; }
    public MutableComponent text() { return Component.m_237115_("ae2.jei." + key); }
}
