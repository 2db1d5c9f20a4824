// Stand-in for AE2's BackgroundPanel: a widget that only draws an image of the screen style.
package appeng.client.gui.widgets;
import appeng.client.gui.style.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public class BackgroundPanel extends AbstractWidget {
    private final Blitter background;
    public BackgroundPanel(Blitter background) { super(0, 0, 0, 0, Component.m_237119_()); this.background = background; f_93623_ = false; }
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        background.dest(m_252754_(), m_252907_()).blit(graphics);
    }
}
