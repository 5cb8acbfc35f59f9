// Stand-in for Minecraft 26.1's CameraRenderState, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
