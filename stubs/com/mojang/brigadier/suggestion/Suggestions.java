// Stand-in for Brigadier's Suggestions, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) { this.list = list; }

    public List<Suggestion> getList() { return list; }
}
