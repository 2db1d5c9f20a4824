// Stand-in for Minecraft's Screen: titled GUI with widgets; init posts ScreenEvent.Init.Post.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    public static boolean controlDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    protected Screen(Component title) { f_96539_ = title; }
    public Minecraft getMinecraft() { return f_96541_; }
    /**
     * Reads a settable static flag, where Minecraft polls the keyboard for either control key.
     */
    public static boolean m_96637_() { return controlDown; }
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        children.clear();
        m_7856_();
        // Only Init.Post is posted; Forge also posts a cancelable Init.Pre before the screen's own
        // init.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }
    protected void m_7856_() {}
    protected <T extends AbstractWidget> T m_142416_(T widget) { children.add(widget); return widget; }
    public List<AbstractWidget> m_6702_() { return children; }
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) { for (var w : List.copyOf(children)) w.m_88315_(g, mouseX, mouseY, partialTick); }
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (var w : List.copyOf(children)) if (w.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }
}
