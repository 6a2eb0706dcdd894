/*
 * Handles the clear subcommand by passing the source's m_81372_ object to EventProcessor.clearMob
 * and then sending a success message. It never fails and always returns 1.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.event.EventProcessor;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class Clear
{
        static int execute(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                EventProcessor.clearMob(source.m_81372_());
                source.m_288197_(() -> Component.m_237115_("duskveil.command.clear.success"), true);

                return 1;
        }
}
