/*
 * Builds the Brigadier tree for the duskveil command and the separate duskveil:client command,
 * wiring each literal to the static handler in its sibling class. Both methods are event
 * subscribers: register fills the server dispatcher and client fills the client one. A subcommand
 * is added only when its flag in DuskveilConfig.COMMON.command is set, and each carries a requires
 * predicate that calls m_6761_ with a level.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.rendavan.duskveil.config.CommandConfig;
import com.rendavan.duskveil.config.DuskveilConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DuskveilCommand
{
        @SubscribeEvent
        public static void register(
            RegisterCommandsEvent event)
        {
                // The root literal is registered even when every flag is off, which leaves
                // duskveil with no children.
                LiteralArgumentBuilder<CommandSourceStack> builder = Commands.m_82127_("duskveil");
                CommandConfig config = DuskveilConfig.COMMON.command;

                // Flags are read when the event fires, so a changed flag only affects later
                // registrations.
                if (config.marker.get())
                {
                        // marker, start, stop, clear and gaze all pass 2 to m_6761_.
                        builder.then(Commands.m_82127_("marker")
                            .requires(source -> source.m_6761_(2))
                            .executes(Marker::execute));
                }

                if (config.start.get())
                {
                        builder.then(Commands.m_82127_("start")
                            .requires(source -> source.m_6761_(2))
                            .executes(Start::execute));
                }

                if (config.stop.get())
                {
                        builder.then(Commands.m_82127_("stop")
                            .requires(source -> source.m_6761_(2))
                            .executes(Stop::execute));
                }

                // The count literal has no check of its own; each child sets one. set, add and
                // decrease pass 3, while query passes 0, the lowest level in this tree.
                if (config.count.get())
                {
                        builder.then(Commands.m_82127_("count")
                            .then(Commands.m_82127_("set")
                                .requires(source -> source.m_6761_(3))
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                                    .executes(Count::set)))
                            .then(Commands.m_82127_("add")
                                .requires(source -> source.m_6761_(3))
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1)).executes(Count::add)))
                            .then(Commands.m_82127_("decrease")
                                .requires(source -> source.m_6761_(3))
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                    .executes(Count::decrease)))
                            .then(Commands.m_82127_("query")
                                .requires(source -> source.m_6761_(0))
                                .executes(Count::query)));
                }

                if (config.clear.get())
                {
                        builder.then(Commands.m_82127_("clear")
                            .requires(source -> source.m_6761_(2))
                            .executes(Clear::execute));
                }

                if (config.gaze.get())
                {
                        builder.then(Commands.m_82127_("gaze")
                            .requires(source -> source.m_6761_(2))
                            .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(Gaze::execute)));
                }

                if (config.reload.get())
                {
                        // reload passes level 1 and splits into server, which reloads the server
                        // ModConfig, and moblist, which reloads the mob list file.
                        builder.then(Commands.m_82127_("reload")
                            .requires(source -> source.m_6761_(1))
                            .then(Commands.m_82127_("server")
                                .executes(Reload::server))
                            .then(Commands.m_82127_("moblist")
                                .executes(Reload::moblist)));
                }

                // The whole enabled tree reaches the dispatcher in this single call.
                event.getDispatcher().register(builder);
        }

        @SubscribeEvent
        public static void client(
            RegisterClientCommandsEvent event)
        {
                // The client command reuses the common reload flag and offers only reload, which
                // targets the client config.
                if (DuskveilConfig.COMMON.command.reload.get())
                {
                        event.getDispatcher().register(Commands.m_82127_("duskveil:client")
                            .requires(source -> source.m_6761_(1))
                            .then(Commands.m_82127_("reload")
                                .executes(Reload::client)));
                }
        }
}
