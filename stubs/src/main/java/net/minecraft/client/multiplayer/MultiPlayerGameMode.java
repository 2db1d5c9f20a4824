// Stand-in for Minecraft's MultiPlayerGameMode: clicks reach the server-side player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.network.simple.SimpleChannel;

public record MultiPlayerGameMode(Minecraft minecraft) {
    /**
     * Applies the click directly to one menu, where Minecraft clicks locally and sends the server
     * a packet.
     */
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        Player p = SimpleChannel.serverPlayer != null ? SimpleChannel.serverPlayer : player;
        if (p.f_36096_.f_38840_ == containerId) { p.f_36096_.m_150399_(slotId, button, type, p); p.f_36096_.m_38946_(); }
    }
    public void m_105208_(int containerId, int buttonId) {
        Player p = SimpleChannel.serverPlayer != null ? SimpleChannel.serverPlayer : minecraft.f_91074_;
        if (p.f_36096_.f_38840_ == containerId && p.f_36096_.m_6366_(p, buttonId)) p.f_36096_.m_38946_();
    }
}
