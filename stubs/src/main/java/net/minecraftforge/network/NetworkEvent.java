// Stand-in for Forge's NetworkEvent: the context a message handler gets.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The sending player, on the server side; null for messages to the client. */
        public ServerPlayer getSender() { return sender; }

        /** Runs on the main thread after the handler returns. */
        public void enqueueWork(Runnable runnable) { work.add(runnable); }

        /** Forge sends no reply for a handled message; nothing reads the mark here. */
        public void setPacketHandled(boolean handled) {
        }

        /** Called by the channel once the handler has returned. */
        public void runEnqueuedWork() {
            work.forEach(Runnable::run);
            work.clear();
        }
    }
}
