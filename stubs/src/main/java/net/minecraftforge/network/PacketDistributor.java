// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: picks which players a server-to-client packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Only ALL and PLAYER are defined here, while Forge's class also has targets such as NEAR,
 * DIMENSION and TRACKING_ENTITY.
 */
public class PacketDistributor<T> {
    /** Every player of the current server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(arg -> () -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    });
    /** The one player the argument supplies. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(arg -> () -> List.of(arg.get()));

    private final Function<Supplier<T>, Supplier<List<ServerPlayer>>> targets;

    private PacketDistributor(Function<Supplier<T>, Supplier<List<ServerPlayer>>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(targets.apply(argument));
    }

    public PacketTarget noArg() {
        return new PacketTarget(targets.apply(() -> null));
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        /** The players the packet goes to, resolved now. */
        public List<ServerPlayer> players() {
            return players.get();
        }

        public NetworkDirection getDirection() {
            return NetworkDirection.PLAY_TO_CLIENT;
        }
    }
}
