// Stand-in for Minecraft 26.1's Font: 6 pixels a character, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return 6 * text.length(); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
    }
}
