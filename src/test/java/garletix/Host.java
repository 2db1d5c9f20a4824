package garletix;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BiFunction;

import launcher.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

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

    /** A part as its registered part item makes it. */
    @SuppressWarnings("unchecked")
    public static <P> P part(String item) {
        boot();
        return (P) ((appeng.api.parts.IPartItem<?>) TE.MATERIALS.get(item).get()).createPart();
    }

    /** Uses a registered item from the main hand on a side of a part host; answers the part then on that side. */
    @SuppressWarnings("unchecked")
    public static <P> P use(Player player, String item, BlockEntity host, Direction side) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TE.MATERIALS.get(item).get()));
        player.m_21120_(InteractionHand.MAIN_HAND).m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, side, host.m_58899_(), false)));
        return (P) ((appeng.api.parts.IPartHost) host).getPart(side);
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
