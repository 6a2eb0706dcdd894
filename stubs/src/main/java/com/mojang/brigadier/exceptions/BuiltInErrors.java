// Stand-in for Brigadier's built-in exceptions (BuiltInExceptions / CommandSyntaxException.BUILT_IN_EXCEPTIONS):
// the parse errors of the dispatcher and argument types. Each is named by the game's translation key; the text
// comes from `messages`, English by default, which the game's Commands replaces with translatable components.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.Map;
import java.util.function.BiFunction;

public final class BuiltInErrors {
    private static final Map<String, String> ENGLISH = Map.of(
        "command.unknown.command", "Unknown command",
        "command.unknown.argument", "Incorrect argument for command",
        "command.expected.separator", "Expected whitespace to end one argument, but found trailing data",
        "command.exception", "Could not parse command: %s",
        "parsing.int.expected", "Expected integer",
        "parsing.int.invalid", "Invalid integer '%s'",
        "argument.integer.low", "Integer must not be less than %s, found %s",
        "argument.integer.big", "Integer must not be more than %s, found %s");

    /** Builds the message of an error from its key and arguments. */
    public static BiFunction<String, Object[], Message> messages =
        (key, args) -> new LiteralMessage(String.format(ENGLISH.getOrDefault(key, key), args));

    private BuiltInErrors() {
    }

    /** Error at the reader's current cursor. */
    public static CommandSyntaxException error(String key, StringReader reader, Object... args) {
        return new CommandSyntaxException(messages.apply(key, args), reader.getString(), reader.getCursor());
    }
}
