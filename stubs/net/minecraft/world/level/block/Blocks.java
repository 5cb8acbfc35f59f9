// Stand-in for Minecraft 26.1's Blocks, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of()));
}
