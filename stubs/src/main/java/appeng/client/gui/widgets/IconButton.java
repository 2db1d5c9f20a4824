// Stand-in for AE2's IconButton: a 16x16 (or 8x8 half-size) button drawing its icon over the toolbar background.
package appeng.client.gui.widgets;

import appeng.client.gui.Icon;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class IconButton extends Button {
    private boolean disableBackground;

    public IconButton(Button.OnPress onPress) {
        super(0, 0, 16, 16, Component.m_237119_(), onPress, message -> message.get());
    }

    protected abstract Icon getIcon();

    // No button here is drawn at half size.
    public boolean isHalfSize() {
        return false;
    }

    public void setDisableBackground(boolean disableBackground) {
        this.disableBackground = disableBackground;
    }

    public void setVisibility(boolean visible) {
        f_93624_ = visible;
        f_93623_ = visible;
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int size = isHalfSize() ? 8 : 16;
        if (!disableBackground)
            Icon.TOOLBAR_BUTTON_BACKGROUND.getBlitter().dest(m_252754_(), m_252907_(), size, size).blit(graphics);
        var icon = getIcon();
        if (icon != null) icon.getBlitter().dest(m_252754_(), m_252907_(), size, size).blit(graphics);
    }
}
