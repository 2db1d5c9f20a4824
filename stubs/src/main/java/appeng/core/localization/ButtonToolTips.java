// Stand-in for AE2's ButtonToolTips: translatable button tooltip texts.
package appeng.core.localization;

import net.minecraft.network.chat.*;

public enum ButtonToolTips {
    TypeFilter;

    public MutableComponent text() { return Component.m_237115_("gui.tooltips.ae2." + name()); }
}
