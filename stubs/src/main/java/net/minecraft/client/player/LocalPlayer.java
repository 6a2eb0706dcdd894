// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's own player, living in the
// client level and following the integrated server's player (position, sleep). What it is shown in chat
// or the action bar is what its server player receives, so it is printed and recorded there.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
        setUUID(serverPlayer.m_20148_());
        follow();
    }

    /** The server player this client plays as. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Takes over the server player's position (what the server's movement packets would do). */
    public void follow() {
        setPos(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        serverPlayer.m_5661_(message, actionBar);
    }

    @Override
    public void sendSystemMessage(Component message) {
        serverPlayer.sendSystemMessage(message);
    }

    @Override
    public boolean isSpectator() {
        return serverPlayer.isSpectator();
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }
}
