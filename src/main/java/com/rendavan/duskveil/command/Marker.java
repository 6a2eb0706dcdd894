/*
 * Sets the tide trigger flag to true, syncs the tide data and reports success. Unlike Start, it
 * neither checks for an active tide night nor changes the day time.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class Marker
{
        static int execute(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                TideLevel tide = (TideLevel) source.m_81372_();

                tide.setTrigger(true);
                tide.syncData();
                source.m_288197_(
                    () -> Component.m_237115_("duskveil.command.marker.success"), true);

                return 1;
        }
}
