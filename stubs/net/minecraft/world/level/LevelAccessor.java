// Stand-in for Minecraft 26.1's LevelAccessor, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
