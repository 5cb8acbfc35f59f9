// Stand-in for Minecraft 26.1's RandomSource, written for Market Board's stubs/: only what the project calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create() {
        Random random = new Random();
        return random::nextInt;
    }
}
