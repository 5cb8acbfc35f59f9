package com.example.marketboard.block.entity;

import com.example.marketboard.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Empty block-entity; exists solely to give the Pampa block a renderable.
 * Rendering happens in
 * {@link com.example.marketboard.client.render.PampaBlockEntityRenderer}.
 */
public class PampaBlockEntity extends BlockEntity {

    public PampaBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PAMPA.get(), pos, state);
    }
}
