package com.example.marketboard.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Sub-bloco do Market Board Plus, posicionado pelos offsets relativos ao controlador. */
public class MarketBoardPlusPartBlock extends HorizontalDirectionalBlock {

    public static final MapCodec<MarketBoardPlusPartBlock> CODEC =
            simpleCodec(MarketBoardPlusPartBlock::new);

    public static final IntegerProperty OFF_X = HvTerminalBlock.OFF_X;
    public static final IntegerProperty OFF_Y = HvTerminalBlock.OFF_Y;

    public MarketBoardPlusPartBlock(BlockBehaviour.Properties props) {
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

    /**
     * Zona interactiva: fileira do topo (OFF_Y=2, OFF_X in {2,3}) e fileira do meio
     * (OFF_Y=1, OFF_X 1..4). As restantes pecas ficam sem shape.
     */
    private static boolean isInteractivePanelPart(BlockState state) {
        int ox = state.getValue(OFF_X);
        int oy = state.getValue(OFF_Y);
        return (oy == 2 && (ox == 2 || ox == 3))
                || (oy == 1 && ox >= 1 && ox <= 4);
    }

    /** Placa fina em Z, para FACING norte/sul. */
    private static VoxelShape interactiveTargetPlateNS() {
        return Block.box(0, 0, 7, 16, 16, 9);
    }

    /** Placa fina em X, para FACING este/oeste. */
    private static VoxelShape interactiveTargetPlateEW() {
        return Block.box(7, 0, 0, 9, 16, 16);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        if (!isInteractivePanelPart(state)) {
            return Shapes.empty(); // pecas nao interactivas: sem hitbox
        }
        Direction facing = state.getValue(FACING);
        return facing.getAxis() == Direction.Axis.X
                ? interactiveTargetPlateEW()
                : interactiveTargetPlateNS();
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Colisao de bloco inteiro, independente da shape de interaccao.
        return Shapes.block();
    }
}
