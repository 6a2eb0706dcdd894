// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection;
// packets sent on it are counted and handled at once by that player's client side (titles are printed).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final MinecraftServer server;
    private final ClientGamePacketListener client;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        this.client = new ClientGamePacketListener() {
            @Override
            public void handleSetTitleText(ClientboundSetTitleTextPacket packet) {
                if (!packet.getText().getString().isEmpty()) player.receive("title", packet.getText());
            }

            @Override
            public void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet) {
                if (!packet.getText().getString().isEmpty()) player.receive("subtitle", packet.getText());
            }
        };
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** send: delivers the packet to this player's client. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        player.packetsReceived++;
        ((Packet<ClientGamePacketListener>) packet).handle(client);
    }
}
