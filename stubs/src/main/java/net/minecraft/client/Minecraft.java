// Stand-in for Minecraft's client: the player, level, open screen, options, font and game mode.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size screens are laid out in. */
    public static final int WIDTH = 427, HEIGHT = 240;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public Player f_91074_;
    public Level f_91073_;
    public Screen f_91080_;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /** A mouse press over the open screen, as the mouse handler passes it: Forge's Pre event first, which may cancel it. */
    public boolean mousePressed(double mouseX, double mouseY, int button) {
        Screen screen = f_91080_;
        if (screen == null || MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, button))) return false;
        return screen.m_6375_(mouseX, mouseY, button);
    }
}
