// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: network events; its Context is handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** One received packet: its direction, its sender (null on the client) and whether it was handled. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The stand-in delivers packets on the main thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                return CompletableFuture.failedFuture(e);
            }
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

    }
}
