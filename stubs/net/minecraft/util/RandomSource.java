// Stand-in for Minecraft 26.1's RandomSource, written for Market Board's stubs/: only what the project calls.
package net.minecraft.util;

public interface RandomSource {
    /** The mod only hands one to its sound, which the stand-in plays without drawing from it. */
    static RandomSource create() { return new RandomSource() {}; }
}
