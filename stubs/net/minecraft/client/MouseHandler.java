// Stand-in for Minecraft 26.1's MouseHandler, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client;

public class MouseHandler {
    private double ypos;

    /** Where the pointer is, in window pixels. */
    public double ypos() { return ypos; }

    /** Stand-in for the window's cursor callback: the pointer moves to this height, in window pixels. */
    public void setYpos(double ypos) { this.ypos = ypos; }
}
