/*
 * Holds the fixed layout of the Market Board Plus multiblock as offsets from the controller, and
 * removes it from the world. breakWhole walks the layout, turns each offset into a world position
 * through the shared MarketBoardStructure mapping, and clears only cells that still hold their
 * expected block.
 */
package com.example.marketboard.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Mapa fisico do Market Board Plus. Coordenadas relativas ao controlador. */
public final class MarketBoardPlusStructure {

    /**
     * Private so the class, which has only static members, cannot be instantiated.
     */
    private MarketBoardPlusStructure() {
    }

    /**
     * offY is the row, from 0 at the base to 2 at the top; block is what that cell must hold.
     */
    public record Entry(int offX, int offY, Block block) {}

    /** Layout: fileira OFF_Y=2 no topo, OFF_Y=1 no meio, OFF_Y=0 na base. */
    public static final List<Entry> LAYOUT = List.of(
            new Entry(0, 0, ModBlocks.HV_TERMINAL_PLUS.get()),
            new Entry(0, 1, ModBlocks.MARKET_BOARD_PLUS_A.get()),
            new Entry(1, 2, ModBlocks.MARKET_BOARD_PLUS_1.get()),
            new Entry(2, 2, ModBlocks.MARKET_BOARD_PLUS_2.get()),
            new Entry(3, 2, ModBlocks.MARKET_BOARD_PLUS_3.get()),
            new Entry(4, 2, ModBlocks.MARKET_BOARD_PLUS_4.get()),
            new Entry(1, 1, ModBlocks.MARKET_BOARD_PLUS_5.get()),
            new Entry(2, 1, ModBlocks.MARKET_BOARD_PLUS_6.get()),
            new Entry(3, 1, ModBlocks.MARKET_BOARD_PLUS_7.get()),
            new Entry(4, 1, ModBlocks.MARKET_BOARD_PLUS_8.get()),
            new Entry(1, 0, ModBlocks.MARKET_BOARD_PLUS_9.get()),
            new Entry(2, 0, ModBlocks.MARKET_BOARD_PLUS_10.get()),
            new Entry(3, 0, ModBlocks.MARKET_BOARD_PLUS_11.get()),
            new Entry(4, 0, ModBlocks.MARKET_BOARD_PLUS_12.get())
    );

    public static BlockPos toWorldPos(BlockPos origin, Direction facing, int offX, int offY) {
        // Reusing the plain board's mapping keeps both structures rotated the same way for a given
        // facing.
        return MarketBoardStructure.toWorldPos(origin, facing, offX, offY);
    }

    /** Remove as pecas do multibloco que ainda existam, a partir do controlador. */
    public static void breakWhole(Level level, BlockPos controllerPos, Direction facing) {
        // Covers all 14 cells, including the controller at (0, 0).
        for (Entry e : LAYOUT) {
            BlockPos p = toWorldPos(controllerPos, facing, e.offX(), e.offY());
            BlockState s = level.getBlockState(p);
            // Skips cells already broken or replaced by another block, so unrelated blocks
            // survive.
            if (s.is(e.block())) {
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
