// Stand-in for Minecraft 26.1's MouseHandler, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client;

public class MouseHandler {
    private double xpos;
    private double ypos;

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** Stand-in: where the pointer is, in window pixels. */
    public void setPosition(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }
}
