// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server with an op level,
// a game mode and a connection; also a command source (chat feedback goes to the player).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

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
        // An offline server's UUID for the name, so a player who logs in again is the same player.
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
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

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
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

    /**
     * startSleepInBed: only in the overworld, within 3 blocks of the bed, at night (or thunder), with no monster close by
     * (creative players don't care); on success the player starts sleeping.
     */
    @Override
    public Either<Player.BedSleepingProblem, Unit> m_7720_(BlockPos pos) {
        if (m_5803_() || !m_6084_()) return Either.left(BedSleepingProblem.OTHER_PROBLEM);
        Level level = m_9236_();
        if (!"minecraft:overworld".equals(level.m_46472_().m_135782_().toString())) {
            return Either.left(BedSleepingProblem.NOT_POSSIBLE_HERE);
        }
        double cx = pos.m_123341_() + 0.5, cy = pos.m_123342_() + 0.5, cz = pos.m_123343_() + 0.5;
        if (Math.abs(m_20185_() - cx) > 3.0 || Math.abs(m_20186_() - cy) > 2.0 || Math.abs(m_20189_() - cz) > 3.0) {
            return Either.left(BedSleepingProblem.TOO_FAR_AWAY);
        }
        if (!canSleepNow()) return Either.left(BedSleepingProblem.NOT_POSSIBLE_NOW);
        if (!isCreative()) {
            AABB around = new AABB(cx - 8.0, cy - 5.0, cz - 8.0, cx + 8.0, cy + 5.0, cz + 8.0);
            if (!level.m_6249_(this, around, entity -> entity instanceof Enemy && entity.m_6084_()).isEmpty()) {
                return Either.left(BedSleepingProblem.NOT_SAFE);
            }
        }
        m_5802_(pos);
        return Either.right(Unit.INSTANCE);
    }
}
