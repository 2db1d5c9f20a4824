package garletix;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BiFunction;

import launcher.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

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

    /** Places a block whose block entity make builds (for host blocks, such as jars, that no stand-in registers). */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> T place(Level level, BlockPos pos, BiFunction<BlockPos, BlockState, T> make) {
        class Holder extends Block implements EntityBlock {
            Holder() { super(null); }
            @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return make.apply(p, s); }
        }
        level.m_46597_(pos, new Holder().m_49966_());
        return (T) level.m_7702_(pos);
    }
}
