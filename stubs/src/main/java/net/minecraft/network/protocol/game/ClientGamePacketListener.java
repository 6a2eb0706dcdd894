// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener: what a client does with game packets it receives.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleSetTitleText(ClientboundSetTitleTextPacket packet);

    void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet);
}
