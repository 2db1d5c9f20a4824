package garletix;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import launcher.Launcher;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Test support: boots the mod once through the launcher, then makes worlds and players. */
public final class Host {
    public static void boot() {
        try {
            Launcher.boot(Boolean.getBoolean("ae2wtlib"));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A new server with one overworld level, after booting the mod. */
    public static ServerLevel level() {
        boot();
        return new ServerLevel(new MinecraftServer(), new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation("overworld")));
    }

    public static ServerPlayer player(ServerLevel level) {
        var player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "tester"));
        level.m_7967_(player);
        return player;
    }
}
