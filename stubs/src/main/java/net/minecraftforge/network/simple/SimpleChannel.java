// Stand-in for Forge's SimpleChannel: a loopback that encodes, decodes and handles a message.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    public static ServerPlayer serverPlayer;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    public SimpleChannel(ResourceLocation name) {}

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // The direction argument is ignored.
        var codec = new Codec<>(index, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        // Encodes, decodes and handles at once, as sender the static serverPlayer; Forge sends a
        // packet and handles it on the server.
        var codec = (Codec<M>) byType.get(message.getClass());
        var buf = new FriendlyByteBuf();
        buf.m_130130_(codec.index);
        codec.encoder.accept(message, buf);
        var received = (Codec<M>) byIndex.get(buf.m_130242_());
        M decoded = received.decoder.apply(buf);
        var context = new NetworkEvent.Context(serverPlayer);
        received.handler.accept(decoded, () -> context);
        context.runEnqueuedWork();
    }
}
