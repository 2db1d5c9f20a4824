// Stand-in for Minecraft's MultiPlayerGameMode: slot clicks and menu buttons reach the open menu of the server-side
// player (SimpleChannel's loopback player, else the client player), which then broadcasts its changes.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        Player server = server();
        AbstractContainerMenu menu = server.f_36096_;
        if (menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, server);
        menu.m_38946_();
    }

    public void m_105208_(int containerId, int buttonId) {
        Player server = server();
        AbstractContainerMenu menu = server.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6366_(server, buttonId)) menu.m_38946_();
    }

    private Player server() {
        return SimpleChannel.serverPlayer != null ? SimpleChannel.serverPlayer : minecraft.f_91074_;
    }
}
