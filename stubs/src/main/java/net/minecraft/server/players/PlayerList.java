// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the online players of a server.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** A player joins: added to the list and to its level (EntityJoinLevelEvent), then PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        Level level = player.m_9236_();
        if (level != null) level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: PlayerLoggedOutEvent, then taken out of the list and its level. */
    public void remove(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        Level level = player.m_9236_();
        if (level != null) level.removeEntity(player);
    }

    /** Everyone leaves (server stop). */
    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) remove(p);
    }

    /** getPlayers: a copy of the online players. */
    public List<ServerPlayer> m_11314_() { return new ArrayList<>(players); }

    /** getPlayer: the online player with that UUID, or null. */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** The online player with that exact name, or null. */
    public ServerPlayer getPlayerByName(String name) {
        // Names match case-sensitively here, unlike Minecraft, which ignores case.
        for (ServerPlayer p : players) if (p.m_7755_().getString().equals(name)) return p;
        return null;
    }

    public int getPlayerCount() { return players.size(); }

    /** broadcastSystemMessage: to the server console, then to every player (true = action bar). */
    public void m_240416_(Component message, boolean actionBar) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.m_5661_(message, actionBar);
    }
}
