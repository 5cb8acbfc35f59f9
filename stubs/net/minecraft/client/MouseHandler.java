// Stand-in for Minecraft 26.1's MouseHandler, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client;

public class MouseHandler {
    /** The stand-in has no pointer: clicks carry their own position. */
    public double ypos() { return 0; }
}
