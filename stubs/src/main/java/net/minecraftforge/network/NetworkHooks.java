// Stand-in for Forge's NetworkHooks: opens a server menu, then its client menu and screen.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.m_9236_().f_46443_ || player.m_5893_(provider).isEmpty()) return;
        var menu = player.f_36096_;
        var buf = new FriendlyByteBuf();
        extraData.accept(buf);
        // Builds the client menu in-process from the local player; Forge instead sends an
        // open-screen packet to the client.
        var client = Minecraft.m_91087_().f_91074_;
        if (client == null || client == player) return;
        var clientMenu = menu.m_6772_().create(menu.f_38840_, client.m_150109_(), new FriendlyByteBuf(buf.array()));
        client.f_36096_ = menu.remote = clientMenu;
        if (MenuScreens.SCREENS.containsKey(clientMenu.m_6772_())) Minecraft.m_91087_().m_91152_(MenuScreens.create(clientMenu, client.m_150109_(), provider.m_5446_()));
    }
}
