// Stand-in for Minecraft 26.1's CollisionContext, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
