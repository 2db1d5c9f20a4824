// Stand-in for Forge's NetworkEvent: the context a message handler gets.
package net.minecraftforge.network;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();
        public Context(ServerPlayer sender) { this.sender = sender; }
        public ServerPlayer getSender() { return sender; }
        public void enqueueWork(Runnable runnable) { work.add(runnable); }

        /**
         * Ignored here; Forge marks the packet handled.
         */
        public void setPacketHandled(boolean handled) {}

        public void runEnqueuedWork() { work.forEach(Runnable::run); work.clear(); }
    }
}
