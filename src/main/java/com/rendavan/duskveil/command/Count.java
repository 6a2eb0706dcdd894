/*
 * Reads and changes the event count kept on the TideLevel reached through the command source.
 * query prints the count, while set, add and decrease each work out a target value and hand it to
 * one private helper that stores it, syncs it and reports success. Only decrease can refuse, and
 * it does so when the result would go below zero.
 */
package com.rendavan.duskveil.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLComponent;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public final class Count
{
        static int query(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                // When m_81373_ returns null, the query ends with 0 and sends no message.
                if (source.m_81373_() == null)
                {
                        return 0;
                }

                TideLevel tide = (TideLevel) source.m_81372_();
                source.m_243053_(NLComponent.of(String.valueOf(tide.getEventCount())));

                return 1;
        }

        static int set(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                return execute(source, value(context), (TideLevel) source.m_81372_());
        }

        static int add(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                int value = value(context);

                TideLevel tide = (TideLevel) source.m_81372_();
                // add sums the argument with the current count, so a count of 4 with value 3
                // stores 7.
                return execute(source, tide.getEventCount() + value, tide);
        }

        static int decrease(
            CommandContext<CommandSourceStack> context)
        {
                CommandSourceStack source = context.getSource();
                int value = value(context);

                TideLevel tide = (TideLevel) source.m_81372_();
                int result = tide.getEventCount() - value;

                // A negative result leaves the count untouched. A count of 5 with value 7 gives -2
                // and fails, while value 3 stores 2.
                if (result < 0)
                {
                        source.m_81352_(Component.m_237115_("duskveil.command.count.fail"));
                        return 0;
                }

                return execute(source, result, tide);
        }

        private static int execute(
            CommandSourceStack source,
            int value,
            TideLevel tide)
        {
                tide.setEventCount(value);
                // syncData runs after the store, so it sees the new count.
                tide.syncData();

                source.m_288197_(
                    () -> Component.m_237110_("duskveil.command.count.success", value), true);

                return 1;
        }

        private static int value(
            CommandContext<CommandSourceStack> context)
        {
                // The argument named value gets its lower bound in DuskveilCommand: at least 0 for
                // set, and at least 1 for add and decrease.
                return IntegerArgumentType.getInteger(context, "value");
        }
}
