// Stand-in for Minecraft 26.1's IntegerProperty: keeps its range, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name, min, max);
    }
}
