/*
 * Draws the animated part's block model raised by a small vertical offset that follows the level's
 * game time. extractRenderState works out the offset into State each frame, and submit draws the
 * block state moved by it.
 */
package com.example.marketboard.client.render;

import com.example.marketboard.block.entity.PampaBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

/** Draws the animated part's model, bobbing slowly with the level time. */
public class PampaBlockEntityRenderer implements BlockEntityRenderer<PampaBlockEntity, PampaBlockEntityRenderer.State> {

    public static class State extends BlockEntityRenderState {
        /**
         * Vertical offset in blocks, between -0.03 and 0.03.
         */
        public float bob;
    }

    public PampaBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(PampaBlockEntity be, State state, float partialTick, Vec3 cameraPos,
                                   ModelFeatureRenderer.CrumblingOverlay crumbling) {
        BlockEntityRenderer.super.extractRenderState(be, state, partialTick, cameraPos, crumbling);
        // With no level, time counts as 0, so the offset depends only on partialTick.
        long time = be.getLevel() == null ? 0 : be.getLevel().getGameTime();
        // One full cycle lasts 2π times 10, about 63 ticks; adding partialTick keeps the motion
        // smooth between ticks.
        state.bob = (float) Math.sin((time + partialTick) / 10.0) * 0.03f;
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Push and pop keep the translation from affecting whatever is submitted after this block.
        pose.pushPose();
        pose.translate(0.0f, state.bob, 0.0f);
        collector.submitBlock(pose, state.blockState, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
