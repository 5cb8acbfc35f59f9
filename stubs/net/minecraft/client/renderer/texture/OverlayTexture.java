// Stand-in for Minecraft 26.1's OverlayTexture, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {}

    public static final int NO_OVERLAY = 655360;
}
