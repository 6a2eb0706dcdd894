// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: indexed message types, each sent by encoding into
// a FriendlyByteBuf, decoding it back and running the handler on the receiving (client) side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Only one channel of the integrated game is imitated, so nothing is written to a network
 * connection.
 */
public class SimpleChannel {
    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                                 Function<FriendlyByteBuf, M> decoder,
                                                 BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already used on channel " + name);
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    /** Both sides of the integrated game run this channel's own protocol version; true if each side accepts it. */
    public boolean isRemotePresent() {
        return clientAcceptedVersions.test(protocolVersion) && serverAcceptedVersions.test(protocolVersion);
    }

    /**
     * Unlike Forge's send, nothing crosses a connection. Each target player gets its own encode
     * and decode into a fresh buffer, and the handler runs here at once with a null sender.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec;
        synchronized (this) {
            codec = (Codec<M>) byType.get(message.getClass());
        }
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " for channel " + name);
        if (!isRemotePresent()) return;
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            codec.encoder.accept(message, buf);
            M received = codec.decoder.apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context(target.getDirection(), null);
            codec.handler.accept(received, () -> context);
            player.packetsReceived++;
        }
    }
}
