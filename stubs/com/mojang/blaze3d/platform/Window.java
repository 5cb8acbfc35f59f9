// Stand-in for Blaze3D's Window, written for Market Board's stubs/: a fixed 1280x720 window at GUI scale 3.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed values; the real Window reports its current size.
     */
    public int getHeight() { return 720; }
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
