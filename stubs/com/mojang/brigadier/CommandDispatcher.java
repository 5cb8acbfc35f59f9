// Stand-in for Brigadier's CommandDispatcher: parses literals and arguments, then runs the command or lists what may follow, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    /** Parses as far as the input goes; the first error stops it and is kept. */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = root;
        int start = 0;
        CommandSyntaxException failure = null;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    failure = new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                    break;
                }
                reader.skip();
            }
            parent = node;
            start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(start);
                if (child.getType() == null) {
                    if (reader.readUnquotedString().equals(child.getName())) next = child;
                } else {
                    try {
                        args.put(child.getName(), child.getType().parse(reader));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
                if (next != null) break;
            }
            if (next == null) {
                if (error == null) {
                    reader.setCursor(start);
                    error = new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader);
                }
                failure = error;
                break;
            }
            node = next;
        }
        return new ParseResults<>(source, reader, args, node, parent, start, failure);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) throw parse.error;
        if (parse.node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", parse.reader);
        return parse.node.getCommand().run(new CommandContext<>(source, parse.arguments));
    }

    /** What may stand in place of the last word: the literals it begins, and the arguments' own suggestions. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String typed = parse.reader.getString().substring(parse.start);
        List<Suggestion> found = new ArrayList<>();
        for (CommandNode<S> child : parse.parent.getChildren()) {
            SuggestionProvider<S> provider = child.getCustomSuggestions();
            // Literal matching here is case-sensitive, unlike Brigadier, whose literal nodes
            // compare lower-cased text when suggesting.
            if (child.getType() == null && child.getName().startsWith(typed)) {
                found.add(new Suggestion(child.getName()));
            } else if (provider != null) {
                try {
                    found.addAll(provider.getSuggestions(new CommandContext<>(parse.source, parse.arguments), new SuggestionsBuilder(parse.reader.getString(), parse.start)).join().getList());
                } catch (CommandSyntaxException e) {
                    // a provider that fails suggests nothing, as in Brigadier
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(found));
    }
}
