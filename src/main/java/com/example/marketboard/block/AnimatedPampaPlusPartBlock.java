/*
 * A Plus board part that also carries a PampaBlockEntity, so each placed part has its own block
 * entity for the bobbing renderer, while its block behavior comes from MarketBoardPlusPartBlock.
 */
package com.example.marketboard.block;

import com.example.marketboard.block.entity.PampaBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Peca animada do Market Board Plus: carrega um PampaBlockEntity para o renderer. */
public class AnimatedPampaPlusPartBlock extends MarketBoardPlusPartBlock implements EntityBlock {

    /**
     * Built from the Properties constructor; codec() returns it so this class is encoded as
     * itself, not as its parent.
     */
    public static final MapCodec<AnimatedPampaPlusPartBlock> CODEC = simpleCodec(AnimatedPampaPlusPartBlock::new);

    public AnimatedPampaPlusPartBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PampaBlockEntity(pos, state);
    }
}
