// Stand-in for Brigadier's SuggestionsBuilder, written for Market Board's stubs/ (Brigadier is not served here): only what the project calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining; // what is typed from where the suggestions start
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) {
        result.add(new Suggestion(text));
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        // Keeps the order and any duplicates; Brigadier sorts the suggestions and drops
        // duplicates.
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}
