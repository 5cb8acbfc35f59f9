// Stand-in for Minecraft 26.1's Component, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
