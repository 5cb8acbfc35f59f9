// Stand-in for Brigadier's BoolArgumentType, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {}

    public static BoolArgumentType bool() { return new BoolArgumentType(); }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // This reads only an unquoted word. Brigadier's readBoolean reads a string, so a quoted
        // "true" also parses there.
        String word = reader.readUnquotedString();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected bool", reader);
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        reader.setCursor(start);
        throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + word + "'", reader);
    }
}
