// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command that could not be
// parsed or run, with its message and (when known) the input and the cursor where it went wrong.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public Message getRawMessage() {
        return message;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        if (input == null || cursor < 0) {
            return text;
        }
        int shown = Math.min(input.length(), cursor);
        String before = input.substring(Math.max(0, shown - 10), shown);
        return text + " at position " + cursor + ": " + (shown > 10 ? "..." : "") + before + "<--[HERE]";
    }
}
