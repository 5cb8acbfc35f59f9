// Stand-in for Minecraft 26.1's Direction, written for Market Board's stubs/: only what the project calls.
package net.minecraft.core;

public enum Direction {
    UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int stepX, stepY, stepZ, data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }

    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

    public float toYRot() { return data2d * 90f; }

    /** The horizontal direction of a yaw: 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) {
        int d = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        for (Direction dir : values()) if (dir.data2d == d) return dir;
        throw new IllegalStateException();
    }

    public enum Axis { X, Y, Z }
}
