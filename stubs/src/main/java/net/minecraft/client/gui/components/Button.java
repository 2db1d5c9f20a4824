// Stand-in for Minecraft's Button: calls its press handler when clicked; drawn as its label.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.*;

public class Button extends AbstractWidget {
    private final OnPress onPress;
    protected Button(int x, int y, int w, int h, Component message, OnPress onPress, CreateNarration narration) { super(x, y, w, h, message); this.onPress = onPress; }
    public void m_5716_(double mouseX, double mouseY) { onPress.onPress(this); }
    /**
     * Draws only the label at the widget's corner; Minecraft draws the button background with the
     * label centred.
     */
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { g.m_280056_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), m_252754_(), m_252907_(), 0xFFFFFF, true); }
    public interface OnPress { void onPress(Button button); }
    public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> message); }
}
