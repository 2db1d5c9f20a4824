// Stand-in for AE2's AECheckbox: a labelled checkbox that calls its listener when toggled.
package appeng.client.gui.widgets;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
public class AECheckbox extends Button {
    private boolean selected;
    public AECheckbox(Component message, Runnable changeListener) {
        super(0, 0, 120, 14, message, b -> { var box = (AECheckbox) b; box.selected = !box.selected; changeListener.run(); }, m -> m.get());
    }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A flat square, green when selected, is drawn here instead of AE2's checkbox textures.
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + 12, m_252907_() + 12, selected ? 0xFF3F9F3F : 0xFF8B8B8B);
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), m_252754_() + 16, m_252907_() + 2, 0x404040, false);
    }
}
