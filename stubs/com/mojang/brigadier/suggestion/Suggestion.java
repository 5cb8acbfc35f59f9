// Stand-in for Brigadier's Suggestion, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final String text;

    public Suggestion(String text) { this.text = text; }

    public String getText() { return text; }
}
