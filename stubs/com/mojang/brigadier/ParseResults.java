// Stand-in for Brigadier's ParseResults: how far a command was parsed, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public final class ParseResults<S> {
    final S source;
    final StringReader reader;
    final Map<String, Object> arguments;
    final CommandNode<S> node;          // the last node reached
    final CommandNode<S> parent;        // the node whose children the last word was read against
    final int start;                    // where that last word starts
    final CommandSyntaxException error; // null when the whole input was parsed

    ParseResults(S source, StringReader reader, Map<String, Object> arguments, CommandNode<S> node, CommandNode<S> parent,
                 int start, CommandSyntaxException error) {
        this.source = source;
        this.reader = reader;
        this.arguments = arguments;
        this.node = node;
        this.parent = parent;
        this.start = start;
        this.error = error;
    }
}
