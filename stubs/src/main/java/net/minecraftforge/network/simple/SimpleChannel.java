// Stand-in for Forge's SimpleChannel: messages by discriminator. The client and the integrated
// server share this process, so sendToServer is a loopback: the message is encoded to a buffer,
// decoded back, and handled for the server-side player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    /** The integrated server's player that this client's messages reach; set by whoever starts the world. */
    public static ServerPlayer serverPlayer;
    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        var codec = new Codec<>(index, encoder, decoder, handler, direction);
        if (byIndex.putIfAbsent(index, codec) != null || byType.putIfAbsent(type, codec) != null)
            throw new IllegalArgumentException("Duplicate message " + index + " / " + type.getName() + " on " + name);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        var codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (codec.direction.isPresent() && codec.direction.get() != NetworkDirection.PLAY_TO_SERVER)
            throw new IllegalStateException(message.getClass().getName() + " does not go to the server");
        var buf = new FriendlyByteBuf();
        buf.m_130130_(codec.index);
        codec.encoder.accept(message, buf);
        var received = (Codec<M>) byIndex.get(buf.m_130242_());
        M decoded = received.decoder.apply(buf);
        var sender = serverPlayer != null ? serverPlayer : Minecraft.m_91087_().f_91074_ instanceof ServerPlayer local ? local : null;
        var context = new NetworkEvent.Context(sender);
        received.handler.accept(decoded, () -> context);
        context.runEnqueuedWork();
    }
}
