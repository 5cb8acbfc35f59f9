package com.example.marketboard.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Mapa fisico do Market Board.
 *
 * Coordenadas relativas ao CONTROLADOR no referencial frontal: {@code offX} corre na
 * horizontal ao longo do painel, {@code offY} sobe. O controlador ocupa (0,0).
 */
public final class MarketBoardStructure {

    private MarketBoardStructure() {
    }

    public record Entry(int offX, int offY, Block block) {}

    /**
     * Layout em grelha 5x3. Fileira 0 = base, fileira 2 = topo.
     */
    public static final List<Entry> LAYOUT = List.of(
            new Entry(0, 0, ModBlocks.HV_TERMINAL.get()),
            new Entry(0, 1, ModBlocks.MARKET_BOARD_A.get()),
            new Entry(1, 2, ModBlocks.MARKET_BOARD_1.get()),
            new Entry(2, 2, ModBlocks.MARKET_BOARD_2.get()),
            new Entry(3, 2, ModBlocks.MARKET_BOARD_3.get()),
            new Entry(4, 2, ModBlocks.MARKET_BOARD_4.get()),
            new Entry(1, 1, ModBlocks.MARKET_BOARD_5.get()),
            new Entry(2, 1, ModBlocks.MARKET_BOARD_6.get()),
            new Entry(3, 1, ModBlocks.MARKET_BOARD_7.get()),
            new Entry(4, 1, ModBlocks.MARKET_BOARD_8.get()),
            new Entry(1, 0, ModBlocks.MARKET_BOARD_9.get()),
            new Entry(2, 0, ModBlocks.MARKET_BOARD_10.get()),
            new Entry(3, 0, ModBlocks.MARKET_BOARD_11.get()),
            new Entry(4, 0, ModBlocks.MARKET_BOARD_12.get())
    );

    /**
     * Converte offsets frontais em coordenadas do mundo: right = (-dirZ, dirX), up = +Y.
     * Funcao pura, sem estado de MC.
     */
    public static BlockPos toWorldPos(BlockPos origin, Direction facing, int offX, int offY) {
        int dx;
        int dz;
        switch (facing) {
            case NORTH -> { dx = offX; dz = 0; }
            case SOUTH -> { dx = -offX; dz = 0; }
            case EAST -> { dx = 0; dz = offX; }
            case WEST -> { dx = 0; dz = -offX; }
            default -> { dx = offX; dz = 0; }
        }
        return origin.offset(dx, offY, dz);
    }

    /** Remove todas as pecas que ainda existam: partir uma parte o todo. */
    public static void breakWhole(Level level, BlockPos controllerPos, Direction facing) {
        for (Entry e : LAYOUT) {
            BlockPos p = toWorldPos(controllerPos, facing, e.offX(), e.offY());
            BlockState s = level.getBlockState(p);
            if (s.is(e.block())) {
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
