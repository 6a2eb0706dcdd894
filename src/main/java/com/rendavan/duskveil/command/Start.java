/*
 * Starts a tide night on demand. It fails if one is already active; otherwise it moves the day
 * time to the configured start_time, sets the trigger and syncs.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class Start
{
        static int execute(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                TideLevel tide = (TideLevel) source.m_81372_();
                if (tide.isTideNight())
                {
                        source.m_81352_(Component.m_237115_("duskveil.command.start.fail"));
                        return 0;
                }

                // The day time is set before the trigger, so both are in place when syncData runs.
                tide.dayTime(DuskveilConfig.SERVER.event.start_time.get());
                tide.setTrigger(true);
                tide.syncData();
                source.m_288197_(
                    () -> Component.m_237115_("duskveil.command.start.success"), true);

                return 1;
        }
}
