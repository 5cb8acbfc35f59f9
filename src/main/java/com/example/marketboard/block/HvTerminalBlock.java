/*
 * Places a multiblock board from a single item. getStateForPlacement refuses placement unless
 * every layout position is air, and setPlacedBy then writes each layout part with the controller's
 * facing and that part's offset. Those offsets, kept in OFF_X and OFF_Y on every part, let the
 * break of any part find the controller again. Subclasses swap in another layout through layout().
 */
package com.example.marketboard.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Controlador do Market Board: colocado, constroi todas as pecas do layout a direita do jogador. */
public class HvTerminalBlock extends HorizontalDirectionalBlock {

    public static final MapCodec<HvTerminalBlock> CODEC = simpleCodec(HvTerminalBlock::new);

    /**
     * Each part's offset from the controller; layout offsets have to fit these ranges, 0 to 4 and
     * 0 to 2, to be stored by setValue.
     */
    public static final IntegerProperty OFF_X = IntegerProperty.create("off_x", 0, 4);
    public static final IntegerProperty OFF_Y = IntegerProperty.create("off_y", 0, 2);

    public HvTerminalBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(OFF_X, 0)
                .setValue(OFF_Y, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OFF_X, OFF_Y);
    }

    /** Pecas do multibloco, relativas ao controlador. */
    protected List<MarketBoardStructure.Entry> layout() {
        return MarketBoardStructure.LAYOUT;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction facing = ctx.getHorizontalDirection();
        // Every layout position is tested, rotated by the direction the player faces, before
        // anything is placed.
        for (MarketBoardStructure.Entry e : layout()) {
            BlockPos p = MarketBoardStructure.toWorldPos(ctx.getClickedPos(), facing, e.offX(), e.offY());
            // Any block that is not air, even short grass, stops placement.
            if (!ctx.getLevel().getBlockState(p).isAir()) {
                return null; // sem espaco: nada e colocado, o item fica na mao
            }
        }
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        Direction facing = state.getValue(FACING);
        for (MarketBoardStructure.Entry e : layout()) {
            // Writes each part's default state with the controller's facing and the part's own
            // offsets; UPDATE_ALL notifies neighbors and sends the change to clients.
            level.setBlock(MarketBoardStructure.toWorldPos(pos, facing, e.offX(), e.offY()),
                    e.block().defaultBlockState()
                            .setValue(FACING, facing)
                            .setValue(OFF_X, e.offX())
                            .setValue(OFF_Y, e.offY()),
                    Block.UPDATE_ALL);
        }
    }
}
