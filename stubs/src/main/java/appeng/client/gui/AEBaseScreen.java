// Stand-in for AE2's AEBaseScreen: a menu screen whose named widgets are placed by its screen style.
package appeng.client.gui;
import appeng.client.gui.style.*;
import appeng.client.gui.widgets.*;
import appeng.menu.*;
import appeng.menu.slot.*;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.client.renderer.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    private final ScreenStyle style;
    protected final WidgetContainer widgets = new WidgetContainer();
    private final List<AbstractWidget> leftToolbar = new ArrayList<>();
    public AEBaseScreen(T menu, Inventory inventory, Component title, ScreenStyle style) {
        super(menu, inventory, title);
        this.style = style; f_97726_ = style.width(); f_97727_ = style.height();
    }
    public ScreenStyle getStyle() { return style; }
    protected void m_7856_() {
        super.m_7856_();
        var bounds = new Rect2i(f_97735_, f_97736_, f_97726_, f_97727_);
        widgets.widgets.forEach((id, widget) -> {
            if (style.hasWidget(id)) { var pos = style.getWidget(id).resolve(bounds); widget.m_264152_(pos.getX(), pos.getY()); }
            m_142416_(widget);
        });
        int y = f_97736_ + 8;
        for (var button : leftToolbar) { button.m_264152_(f_97735_ - 20, y); y += button.m_93694_() + 2; m_142416_(button); }
    }
    protected void updateBeforeRender() { }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { updateBeforeRender(); super.m_88315_(graphics, mouseX, mouseY, partialTick); }
    protected final void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { drawBG(graphics, f_97735_, f_97736_, mouseX, mouseY, partialTick); }
    public void drawBG(GuiGraphics graphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTicks) { style.getBackground().dest(offsetX, offsetY).blit(graphics); }
    public <B extends AbstractWidget> B addToLeftToolbar(B button) { leftToolbar.add(button); return button; }
    public void setSlotsHidden(SlotSemantic semantic, boolean hidden) { for (var slot : f_97732_.getSlots(semantic)) if (slot instanceof AppEngSlot s) s.setHidden(hidden); }
    public void switchToScreen(Screen screen) { f_96541_.m_91152_(screen); }
    public static final class WidgetContainer {
        private final Map<String, AbstractWidget> widgets = new LinkedHashMap<>();
        public void add(String id, AbstractWidget widget) { if (widgets.put(id, widget) != null) throw new IllegalStateException("Duplicate widget " + id); }
        public AECheckbox addCheckbox(String id, Component text, Runnable changeListener) { var box = new AECheckbox(text, changeListener); add(id, box); return box; }
    }
}
