// Stand-in for AE2's AEBaseScreen: a menu screen laid out by its screen style, with named widgets
// placed where the style says, a left toolbar and slots that can be hidden by semantic.
package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.AECheckbox;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantic;
import appeng.menu.slot.AppEngSlot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    private final ScreenStyle style;
    protected final WidgetContainer widgets;
    private final List<AbstractWidget> leftToolbar = new ArrayList<>();

    public AEBaseScreen(T menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title);
        this.style = style;
        this.widgets = new WidgetContainer(style);
        f_97726_ = style.width();
        f_97727_ = style.height();
    }

    public ScreenStyle getStyle() {
        return style;
    }

    protected void m_7856_() {
        super.m_7856_();
        var bounds = new Rect2i(f_97735_, f_97736_, f_97726_, f_97727_);
        for (var e : widgets.widgets.entrySet()) {
            if (style.hasWidget(e.getKey())) {
                var pos = style.getWidget(e.getKey()).resolve(bounds);
                e.getValue().m_264152_(pos.getX(), pos.getY());
            }
            m_142416_(e.getValue());
        }
        int y = f_97736_ + 8;
        for (var button : leftToolbar) {
            button.m_264152_(f_97735_ - 20, y);
            y += button.m_93694_() + 2;
            m_142416_(button);
        }
    }

    protected void updateBeforeRender() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        updateBeforeRender();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    protected final void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        drawBG(graphics, f_97735_, f_97736_, mouseX, mouseY, partialTick);
    }

    public void drawBG(GuiGraphics graphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks) {
        var background = style.getBackground();
        if (background != null) background.dest(offsetX, offsetY).blit(graphics);
    }

    public <B extends AbstractWidget> B addToLeftToolbar(B button) {
        leftToolbar.add(button);
        return button;
    }

    public void setSlotsHidden(SlotSemantic semantic, boolean hidden) {
        for (var slot : f_97732_.getSlots(semantic)) if (slot instanceof AppEngSlot s) s.setHidden(hidden);
    }

    public void switchToScreen(Screen screen) {
        f_96541_.m_91152_(screen);
    }

    public static final class WidgetContainer {
        private final ScreenStyle style;
        private final Map<String, AbstractWidget> widgets = new LinkedHashMap<>();

        WidgetContainer(ScreenStyle style) {
            this.style = style;
        }

        public void add(String id, AbstractWidget widget) {
            if (widgets.put(id, widget) != null) throw new IllegalStateException("Duplicate widget id " + id);
        }

        public AECheckbox addCheckbox(String id, Component text, Runnable changeListener) {
            var checkbox = new AECheckbox(text, changeListener);
            add(id, checkbox);
            return checkbox;
        }
    }
}
