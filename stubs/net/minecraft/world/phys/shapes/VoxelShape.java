// Stand-in for Minecraft 26.1's VoxelShape (a box, or nothing), written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    final double[] box; // null when empty

    VoxelShape(double[] box) {
        this.box = box;
    }
}
