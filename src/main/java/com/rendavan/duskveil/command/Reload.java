/*
 * Reloads configuration for the reload subcommands. server and client pass their ModConfig from
 * the Duskveil instance to a shared helper, while moblist reloads the mob list directly. Success
 * messages name only the file, with its directory stripped by fileName.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.data.MoblistConfig;

import java.io.File;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.config.ModConfig;

public final class Reload
{
        static int server(
            CommandContext<CommandSourceStack> context)
        {
                return execute(context, Duskveil.getInstance().server_config);
        }

        static int client(
            CommandContext<CommandSourceStack> context)
        {
                return execute(context, Duskveil.getInstance().client_config);
        }

        static int moblist(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                // moblist reports success and returns 1 whatever load does, unless the call
                // throws.
                MoblistConfig.load(null);

                source.m_288197_(() -> Component.m_237110_(
                    "duskveil.command.reload.success",
                    fileName(DuskveilConfig.MOBLIST_PATH)),
                    true);

                return 1;
        }

        private static int execute(
            CommandContext<CommandSourceStack> context,
            ModConfig config)
        {
                CommandSourceStack source = context.getSource();

                if (DuskveilConfig.reload(config))
                {
                        source.m_288197_(
                            () -> Component.m_237110_(
                                "duskveil.command.reload.success",
                                fileName(config.getFileName())),
                            config.getSpec() != DuskveilConfig.CLIENT.spec);

                        return 1;
                }

                // A false result from DuskveilConfig.reload falls back to the generic
                // command.failed key.
                source.m_81352_(Component.m_237115_("command.failed"));
                return 0;
        }

        private static String fileName(
            String string)
        {
                // Keeps the text after the last platform separator. With a/b/c.toml where the
                // separator is a slash, lastIndexOf gives 3 and the result is c.toml. With no
                // separator, -1 + 1 = 0 returns the whole string.
                return string.substring(string.lastIndexOf(File.separator) + 1);
        }
}
