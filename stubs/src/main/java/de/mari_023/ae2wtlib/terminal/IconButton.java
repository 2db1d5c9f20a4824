// Stand-in for ae2wtlib's IconButton: an AE2 icon button showing one of ae2wtlib's icons, with a tooltip.
package de.mari_023.ae2wtlib.terminal;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public class IconButton extends appeng.client.gui.widgets.IconButton {
    private final Icon icon;
    public IconButton(Button.OnPress onPress, Icon icon) { super(onPress); this.icon = icon; }
    public IconButton withTooltip(Component tooltip) { m_257544_(Tooltip.m_257550_(tooltip)); return this; }
    protected appeng.client.gui.Icon getIcon() { return null; }
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_87963_(graphics, mouseX, mouseY, partialTick);
        icon.getBlitter().dest(m_252754_(), m_252907_()).blit(graphics);
    }
}
