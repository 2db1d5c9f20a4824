// Stand-in for AE2's TabButton: a tab showing an item icon, drawn selected or not in its style.
package appeng.client.gui.widgets;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
public class TabButton extends Button {
    public enum Style { HORIZONTAL }
    private final ItemStack item;
    private boolean selected;
    public TabButton(ItemStack item, Component message, Button.OnPress onPress) { super(0, 0, 22, 22, message, onPress, m -> m.get()); this.item = item; }
    /**
     * Empty here, so the style changes nothing that is drawn; AE2's TabButton draws by its style.
     */
    public void setStyle(Style style) { }
    public void setSelected(boolean selected) { this.selected = selected; }
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), selected ? 0xFFC6C6C6 : 0xFF8B8B8B);
        g.m_280480_(item, m_252754_() + 3, m_252907_() + 3);
    }
}
