// Stand-in for AE2's TabButton: a tab showing an item icon, drawn selected or not in its style.
package appeng.client.gui.widgets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class TabButton extends Button {
    public enum Style {
        CORNER, BOX, HORIZONTAL
    }

    private final ItemStack item;
    private Style style = Style.BOX;
    private boolean selected;

    public TabButton(ItemStack item, Component message, Button.OnPress onPress) {
        super(0, 0, 22, 22, message, onPress, m -> m.get());
        this.item = item;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(),
                selected ? 0xFFC6C6C6 : style == Style.HORIZONTAL ? 0xFF8B8B8B : 0xFF6F6F6F);
        graphics.m_280480_(item, m_252754_() + 3, m_252907_() + 3);
    }
}
