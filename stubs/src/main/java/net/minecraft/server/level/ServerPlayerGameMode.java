// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: a player's current game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private GameType previousGameModeForPlayer;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    /** Switches mode; false if it already was that mode. */
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        // Unlike Minecraft, the player's abilities are not updated here.
        previousGameModeForPlayer = gameModeForPlayer;
        gameModeForPlayer = type;
        return true;
    }

    /** isSurvival: survival or adventure. */
    public boolean m_9294_() {
        return gameModeForPlayer.isSurvival();
    }

    /** isCreative */
    public boolean m_9295_() {
        return gameModeForPlayer.isCreative();
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
