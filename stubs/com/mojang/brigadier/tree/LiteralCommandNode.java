// Stand-in for Brigadier's LiteralCommandNode, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command) {
        super(literal, null, command, null);
    }
}
