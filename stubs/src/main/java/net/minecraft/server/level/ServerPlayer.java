// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server with an op level,
// a game mode and a connection; also a command source (chat feedback goes to the player).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;
    /** Command permission level: 4 for an op, 0 otherwise. */
    public int permissionLevel;
    /** Packets (and mod network messages) this player's client received. */
    public int packetsReceived;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        // One UUID per name, so a player who logs in again is the same player.
        setUUID(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    public String getGameProfileName() {
        return m_7755_().getString();
    }

    /** Sets the game mode; false if it already was that one. */
    public boolean setGameMode(GameType type) {
        return f_8941_.changeGameModeForPlayer(type);
    }

    @Override
    public boolean isSpectator() {
        return f_8941_.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return f_8941_.m_9295_();
    }

    /** Source for commands this player types: its position, level and op level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_20182_(), serverLevel(), permissionLevel, getGameProfileName(), m_7755_(), server, this);
    }

    /**
     * This stub always returns true. In Minecraft a player gets success feedback only while the
     * sendCommandFeedback game rule is on.
     */
    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return true;
    }

    /** startSleepInBed (the game's server-side bed check; a Mixin target): see Player. */
    @Override
    public Either<Player.BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        return super.m_7720_(pos);
    }
}
