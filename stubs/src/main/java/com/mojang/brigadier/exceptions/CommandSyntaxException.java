// Stand-in for Brigadier's CommandSyntaxException: a command error with the input position it refers to.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Stack traces and suppression are always off and the type is dropped; Brigadier keeps the
        // type and enables both by default.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return message.getString() + (context == null ? "" : " at position " + cursor + ": " + context);
    }

    public Message getRawMessage() {
        return message;
    }

    // Up to ten characters before the error position, then a marker.
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int cut = Math.min(input.length(), cursor);
        return (cut > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, cut - CONTEXT_AMOUNT), cut) + "<--[HERE]";
    }
}
