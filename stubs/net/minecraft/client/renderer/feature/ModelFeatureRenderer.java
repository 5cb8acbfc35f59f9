// Stand-in for Minecraft 26.1's ModelFeatureRenderer, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {}
}
