// Stand-in for Forge's ScreenEvent: screen init done; mouse press before the screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;
    ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }
    public static class Init {
        public static class Post extends ScreenEvent {
            public Post(Screen screen) { super(screen); }
            /**
             * Adds only to the child list; Forge also puts the widget among the screen's
             * renderables.
             */
            public void addListener(AbstractWidget listener) { getScreen().m_6702_().add(listener); }
        }
    }
    public static class MouseButtonPressed {
        public static class Pre extends ScreenEvent {
            private final double mouseX, mouseY;
            private final int button;
            public Pre(Screen screen, double mouseX, double mouseY, int button) { super(screen); this.mouseX = mouseX; this.mouseY = mouseY; this.button = button; }
            public double getMouseX() { return mouseX; }
            public double getMouseY() { return mouseY; }
            public int getButton() { return button; }
            public boolean isCancelable() { return true; }
        }
    }
}
