// Stand-in for Minecraft 26.1's MouseButtonEvent, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() { return buttonInfo.button(); }
}
