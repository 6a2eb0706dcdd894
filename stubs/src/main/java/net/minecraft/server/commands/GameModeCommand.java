// Stand-in for Minecraft's net.minecraft.server.commands.GameModeCommand:
// /gamemode <survival|creative|adventure|spectator> [target] (permission 2).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import java.util.Locale;

public class GameModeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.m_82127_("gamemode")
            .requires(source -> source.m_6761_(2));
        for (GameType type : GameType.values()) {
            command.then(Commands.m_82127_(type.name().toLowerCase(Locale.ROOT))
                .executes(c -> setMode(c.getSource(), c.getSource().getPlayerOrException(), type))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                    .executes(c -> setMode(c.getSource(), EntityArgument.m_91474_(c, "target"), type))));
        }
        dispatcher.register(command);
    }

    private static int setMode(CommandSourceStack source, ServerPlayer player, GameType type) {
        if (!player.setGameMode(type)) {
            return 0; // already in that mode: nothing changes, nothing is reported
        }
        Component mode = Component.m_237115_("gameMode." + type.name().toLowerCase(Locale.ROOT));
        if (player == source.m_81373_()) {
            source.m_288197_(() -> Component.m_237110_("commands.gamemode.success.self", mode), true);
        } else {
            // The changed player is always told here, while Minecraft sends this only when the
            // sendCommandFeedback game rule is on.
            player.sendSystemMessage(Component.m_237110_("gameMode.changed", mode));
            source.m_288197_(() -> Component.m_237110_("commands.gamemode.success.other", player.m_7755_(), mode),
                true);
        }
        return 1;
    }
}
