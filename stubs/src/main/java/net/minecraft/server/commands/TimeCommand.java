// Stand-in for Minecraft's net.minecraft.server.commands.TimeCommand: /time set|add|query (permission 2).
// setTime (m_139077_) and addTime (m_139082_) are mixin targets: they change the day time of every level.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class TimeCommand {
    /** register */
    public static void m_139071_(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Unlike vanilla, whose set and add take a TimeArgument that also accepts d, s and t unit
        // suffixes, this stub takes only a plain non-negative tick count.
        dispatcher.register(Commands.m_82127_("time")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("set")
                .then(setTo("day", 1000))
                .then(setTo("noon", 6000))
                .then(setTo("night", 13000))
                .then(setTo("midnight", 18000))
                .then(Commands.m_82129_("time", IntegerArgumentType.integer(0))
                    .executes(c -> m_139077_(c.getSource(), IntegerArgumentType.getInteger(c, "time")))))
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("time", IntegerArgumentType.integer(0))
                    .executes(c -> m_139082_(c.getSource(), IntegerArgumentType.getInteger(c, "time")))))
            .then(Commands.m_82127_("query")
                .then(Commands.m_82127_("daytime")
                    .executes(c -> query(c.getSource(), dayTime(c.getSource().m_81372_()))))
                .then(Commands.m_82127_("gametime")
                    .executes(c -> query(c.getSource(),
                        (int) (c.getSource().m_81372_().m_46467_() % Integer.MAX_VALUE))))
                .then(Commands.m_82127_("day")
                    .executes(c -> query(c.getSource(),
                        (int) (c.getSource().m_81372_().m_6106_().m_6792_() / 24000L % Integer.MAX_VALUE))))));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> setTo(String name, int time) {
        return Commands.m_82127_(name).executes(c -> m_139077_(c.getSource(), time));
    }

    /** Time of day (0..23999) of a level. */
    private static int dayTime(ServerLevel level) {
        return (int) (level.m_6106_().m_6792_() % 24000L);
    }

    private static int query(CommandSourceStack source, int value) {
        source.m_288197_(() -> Component.m_237110_("commands.time.query", value), false);
        return value;
    }

    /** setTime: every level's day time becomes the given time. */
    public static int m_139077_(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().m_129785_()) {
            level.m_8615_(time);
        }
        source.m_288197_(() -> Component.m_237110_("commands.time.set", time), true);
        return dayTime(source.m_81372_());
    }

    /** addTime: every level's day time moves on by the given ticks. */
    public static int m_139082_(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().m_129785_()) {
            level.m_8615_(level.m_6106_().m_6792_() + time);
        }
        int now = dayTime(source.m_81372_());
        source.m_288197_(() -> Component.m_237110_("commands.time.set", now), true);
        return now;
    }
}
