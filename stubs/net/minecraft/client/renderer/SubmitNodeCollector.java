// Stand-in for Minecraft 26.1's SubmitNodeCollector: what a renderer submits (the stand-in only records it), written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.level.block.state.BlockState;

public interface SubmitNodeCollector {
    void submitBlock(PoseStack poseStack, BlockState state, int lightCoords, int overlayCoords, int outlineColor);
}
