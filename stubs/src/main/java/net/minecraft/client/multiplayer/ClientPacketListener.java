// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: the client's side of
// the connection to the integrated server; its tab list follows the server's online players.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final Map<UUID, PlayerInfo> playerInfos = new LinkedHashMap<>();

    public ClientPacketListener(MinecraftServer server) {
        this.server = server;
    }

    /** getOnlinePlayers: the tab list, brought up to date with the server's player list. */
    public Collection<PlayerInfo> m_105142_() {
        // Rebuilt from the server on each call, while the game updates it only through player-info
        // packets.
        Map<UUID, PlayerInfo> online = new LinkedHashMap<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            UUID id = player.m_20148_();
            PlayerInfo info = playerInfos.get(id);
            online.put(id, info != null ? info : new PlayerInfo(id, player.m_7755_().getString()));
        }
        playerInfos.clear();
        playerInfos.putAll(online);
        return Collections.unmodifiableCollection(playerInfos.values());
    }
}
