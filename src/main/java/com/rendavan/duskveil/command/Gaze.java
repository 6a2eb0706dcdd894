/*
 * Runs the gaze mechanic on a chosen player. It first checks that a tide night is active, unless
 * the cmd_ignore_event setting lets the command skip that check. The target comes from the target
 * argument, players for whom NLPlayer.isCheat is true are refused, and an argument error becomes a
 * generic failure message.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.entity.gaze.GazeMechanic;
import com.rendavan.duskveil.nl.NLPlayer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class Gaze
{
        static int execute(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                TideLevel tide = (TideLevel) source.m_81372_();

                // The event check comes before the target lookup, so outside a tide night the
                // target is never resolved.
                if (!DuskveilConfig.SERVER.gaze.cmd_ignore_event.get() && !tide.isTideNight())
                {
                        source.m_81352_(
                            Component.m_237115_("duskveil.command.gaze.fail.no_during"));
                        return 0;
                }

                try
                {
                        ServerPlayer player = EntityArgument.m_91474_(context, "target");

                        // A refused player's m_7755_ value goes into the failure text, and the
                        // mechanic does not run.
                        if (NLPlayer.isCheat(player))
                        {
                                source.m_81352_(Component.m_237110_(
                                    "duskveil.command.gaze.fail.gamemode",
                                    player.m_7755_()));
                                return 0;
                        }

                        // The uncast m_81372_ object is passed here; the TideLevel cast above is
                        // used only for the night check.
                        GazeMechanic.execute(source.m_81372_(), player);
                        source.m_288197_(
                            () -> Component.m_237110_(
                                "duskveil.command.gaze.success",
                                player.m_7755_()),
                            true);

                        return 1;
                }
                catch (CommandSyntaxException exception)
                {
                        source.m_81352_(
                            Component.m_237115_("duskveil.command.gaze.fail.exception"));
                        return 0;
                }
        }
}
