// Stand-in for Minecraft's net.minecraft.commands.Commands: the server's command dispatcher with the vanilla
// commands this host has (time, gamemode), and running a typed command with its errors reported to the source.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.BuiltInErrors;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.commands.GameModeCommand;
import net.minecraft.server.commands.TimeCommand;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogManager.getLogger();

    static {
        // Brigadier's own parse errors are shown through the game's translations.
        BuiltInErrors.messages = (key, args) -> Component.m_237110_(key, args);
    }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        TimeCommand.m_139071_(dispatcher);
        GameModeCommand.register(dispatcher);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** performPrefixedCommand: runs the command (a leading "/" is dropped); failures go to the source, result 0. */
    public int m_230957_(CommandSourceStack source, String command) {
        return perform(dispatcher, source, command);
    }

    /** Runs a command on any dispatcher of CommandSourceStack (also the client's) and reports its errors. */
    public static int perform(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source,
                              String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandRuntimeException e) {
            source.m_81352_(e.getComponent());
        } catch (CommandSyntaxException e) {
            source.m_81352_(toComponent(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                source.m_81352_(context(e.getInput(), e.getCursor()));
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", input, e);
            // A bare message, without the game's hover text that shows the exception message.
            source.m_81352_(Component.m_237115_("command.failed"));
        }
        return 0;
    }

    public static Component toComponent(Message message) {
        return message instanceof Component component ? component : Component.m_237113_(message.getString());
    }

    /** The up to 10 characters read before the error, the rest underlined in red, then "<--[HERE]". */
    private static Component context(String input, int cursor) {
        int at = Math.min(input.length(), cursor);
        // No click event suggesting the command, unlike the game's context line.
        MutableComponent line = Component.m_237119_().m_130940_(ChatFormatting.GRAY);
        if (at > 10) {
            line.m_130946_("...");
        }
        line.m_130946_(input.substring(Math.max(0, at - 10), at));
        if (at < input.length()) {
            line.m_7220_(Component.m_237113_(input.substring(at))
                .m_130940_(ChatFormatting.RED).m_130940_(ChatFormatting.UNDERLINE));
        }
        line.m_7220_(Component.m_237115_("command.context.here")
            .m_130940_(ChatFormatting.RED).m_130940_(ChatFormatting.ITALIC));
        return line;
    }
}
