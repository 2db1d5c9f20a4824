// Stand-in for AE2's PatternEncodingTermScreen: the pattern encoding terminal's screen with its mode tabs.
package appeng.client.gui.me.items;
import appeng.client.gui.*;
import appeng.client.gui.style.*;
import appeng.client.gui.widgets.*;
import appeng.menu.me.items.*;
import appeng.parts.encoding.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
public class PatternEncodingTermScreen<C extends PatternEncodingTermMenu> extends AEBaseScreen<C> {
    public PatternEncodingTermScreen(C menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title, style);
        for (var mode : EncodingMode.values()) widgets.add("modeTabButton" + mode.ordinal(), new TabButton(ItemStack.f_41583_, Component.m_237115_("gui.ae2." + mode), b -> menu.setMode(mode)));
    }
}
