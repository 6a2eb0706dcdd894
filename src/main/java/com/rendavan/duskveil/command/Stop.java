/*
 * Ends an active tide night by clearing the trigger and syncing, and fails when none is running.
 * If the configured event weather parses to RAIN or THUNDER, it also sets clear weather on the
 * tide.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.core.WeatherType;
import com.rendavan.duskveil.nl.NLHelper;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public final class Stop
{
        static int execute(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                TideLevel tide = (TideLevel) source.m_81372_();

                if (!tide.isTideNight())
                {
                        source.m_81352_(Component.m_237115_("duskveil.command.stop.fail"));
                        return 0;
                }

                tide.setTrigger(false);
                tide.syncData();
                source.m_288197_(
                    () -> Component.m_237115_("duskveil.command.stop.success"), true);

                // The success message goes out before this weather step, which runs only for the
                // two wet weather types.
                WeatherType type = NLHelper.getEnum(
                    WeatherType.class,
                    DuskveilConfig.SERVER.event.weather);

                if (type == WeatherType.RAIN ||
                    type == WeatherType.THUNDER)
                {
                        // Any other weather setting leaves the weather as it is.
                        tide.setClearWeather(
                            ServerLevel.f_263704_.m_214085_(tide.level().m_213780_()));
                }

                return 1;
        }
}
