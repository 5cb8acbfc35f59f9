// Stand-in for Brigadier's CommandNode (literal and argument nodes in one), written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private final Command<S> command;
    private final SuggestionProvider<S> customSuggestions; // an argument's own suggestions, or null
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, SuggestionProvider<S> customSuggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.customSuggestions = customSuggestions;
    }

    public String getName() { return name; }
    public ArgumentType<?> getType() { return type; }
    public Command<S> getCommand() { return command; }
    public SuggestionProvider<S> getCustomSuggestions() { return customSuggestions; }
    public List<CommandNode<S>> getChildren() { return children; }

    public void addChild(CommandNode<S> node) {
        children.add(node);
    }
}
