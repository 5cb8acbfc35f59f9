// Stand-in for Blaze3D's PoseStack, written for Market Board's stubs/: translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[3]);
    }

    public void pushPose() { poses.push(poses.peek().clone()); }

    public void popPose() { poses.pop(); }

    /**
     * Adds the offsets directly; the real PoseStack applies them through the full pose matrix.
     */
    public void translate(float x, float y, float z) {
        float[] p = poses.peek();
        p[0] += x;
        p[1] += y;
        p[2] += z;
    }

    /** Stand-in: the current translation (x, y, z). */
    public float[] translation() { return poses.peek().clone(); }
}
