// Stand-in for Minecraft's ServerPlayer: a player who opens menus and broadcasts the open one each tick.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, BlockPos.f_121853_, 0, profile); }
    @Override public void m_8119_() { super.m_8119_(); f_36096_.m_38946_(); }
    public OptionalInt m_5893_(MenuProvider provider) {
        f_36096_.m_6877_(this);
        containerCounter = containerCounter % 100 + 1;
        // No open packet is sent and a null menu is not handled; Minecraft returns an empty
        // OptionalInt for one.
        f_36096_ = provider.m_7208_(containerCounter, m_150109_(), this);
        return OptionalInt.of(f_36096_.f_38840_);
    }
}
