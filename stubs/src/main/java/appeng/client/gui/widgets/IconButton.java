// Stand-in for AE2's IconButton: a 16x16 button drawing its icon over the toolbar background.
package appeng.client.gui.widgets;
import appeng.client.gui.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public abstract class IconButton extends Button {
    private boolean disableBackground;
    public IconButton(Button.OnPress onPress) { super(0, 0, 16, 16, Component.m_237119_(), onPress, message -> message.get()); }
    protected abstract Icon getIcon();
    /**
     * Always false here; AE2's IconButton can be switched to half size.
     */
    public boolean isHalfSize() { return false; }
    public void setDisableBackground(boolean disableBackground) { this.disableBackground = disableBackground; }
    public void setVisibility(boolean visible) { f_93624_ = f_93623_ = visible; }
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!disableBackground) Icon.TOOLBAR_BUTTON_BACKGROUND.getBlitter().dest(m_252754_(), m_252907_()).blit(g);
        if (getIcon() != null) getIcon().getBlitter().dest(m_252754_(), m_252907_()).blit(g);
    }
}
