// Stand-in for Minecraft 26.1's Util: the clock runs with the stand-in's ticks, 50 ms each, so it is the same on every run, written for Market Board's stubs/: only what the project calls.
package net.minecraft.util;

public final class Util {
    private Util() {}

    private static long millis = 1_000_000L;

    public static long getMillis() { return millis; }

    /** Stand-in: one game tick passes. */
    public static void advanceTick() { millis += 50; }
}
