/*
 * Tests the two boards that BoardTestBase places before each test: that every part is built with
 * the right facing and offsets, that a placement overlapping a board is refused, that
 * right-clicking opens browse or manage screens, that breaking one part clears the whole board,
 * and that the animated part's renderer moves it over time. The coordinates used here depend on
 * that layout: the regular board runs east from its origin, and the Plus board runs south from its
 * own.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.marketboard.block.HvTerminalBlock;
import com.example.marketboard.block.MarketBoardPlusStructure;
import com.example.marketboard.block.MarketBoardStructure;
import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.block.entity.PampaBlockEntity;
import com.example.marketboard.client.render.PampaBlockEntityRenderer;
import com.example.marketboard.client.screen.MarketBoardBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardManageScreen;
import com.example.marketboard.client.screen.MarketBoardPlusBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardPlusManageScreen;
import com.example.marketboard.registry.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class BoardBlocksTest extends BoardTestBase {
    /**
     * These must match where BoardTestBase places the two boards.
     */
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    private static final BlockPos PLUS_ORIGIN = new BlockPos(10, 64, 0);

    @Test
    void placingBuildsEveryPartFacingThePlacerToTheirRight() {
        Level level = c.player().level();
        for (MarketBoardStructure.Entry e : MarketBoardStructure.LAYOUT) {
            // Each part's offsets are stored in its block state, so the assertions below read them
            // back from the placed blocks.
            BlockState s = level.getBlockState(MarketBoardStructure.toWorldPos(ORIGIN, Direction.NORTH, e.offX(), e.offY()));
            assertEquals(e.block(), s.getBlock());
            assertEquals(Direction.NORTH, s.getValue(HorizontalDirectionalBlock.FACING));
            assertEquals(e.offX(), s.getValue(HvTerminalBlock.OFF_X));
            assertEquals(e.offY(), s.getValue(HvTerminalBlock.OFF_Y));
        }
        // North: the panel runs east (+x). East: it runs south (+z).
        assertEquals(ModBlocks.MARKET_BOARD_4.get(), level.getBlockState(new BlockPos(4, 66, 0)).getBlock());
        // The Plus board faces east, so its parts are computed with EAST; only the block type is
        // checked here.
        for (MarketBoardPlusStructure.Entry e : MarketBoardPlusStructure.LAYOUT) {
            assertEquals(e.block(), level.getBlockState(MarketBoardPlusStructure.toWorldPos(PLUS_ORIGIN, Direction.EAST, e.offX(), e.offY())).getBlock());
        }
        assertEquals(ModBlocks.MARKET_BOARD_PLUS_4.get(), level.getBlockState(new BlockPos(10, 66, 4)).getBlock());
    }

    @Test
    void placingWhereABoardOverlapsIsRefusedAndKeepsTheItem() {
        // -2 64 0 north runs east into the regular board, and 10 64 -2 east runs south into the
        // Plus board, so both placements overlap.
        run("give marketboard:market_board", "give marketboard:market_board_plus",
                "place marketboard:market_board -2 64 0 north", "place marketboard:market_board_plus 10 64 -2 east");
        // One of each remains, the copy given in this test, because a refused placement keeps the
        // item.
        assertEquals(1, count("marketboard:market_board"));
        assertEquals(1, count("marketboard:market_board_plus"));
        assertTrue(c.player().level().getBlockState(new BlockPos(-2, 64, 0)).isAir());
    }

    @Test
    void rightClickOpensBrowseOrManageWhenSneaking() {
        // 3 66 0 is a part of the regular board and 10 65 2 a part of the Plus board; sneaking
        // picks manage instead of browse.
        run("use 3 66 0");
        assertInstanceOf(MarketBoardBrowseScreen.class, mc.gui.screen());
        run("close", "use 3 66 0 sneak");
        assertInstanceOf(MarketBoardManageScreen.class, mc.gui.screen());
        run("close", "use 10 65 2");
        assertInstanceOf(MarketBoardPlusBrowseScreen.class, mc.gui.screen());
        run("close", "use 10 65 2 sneak");
        assertInstanceOf(MarketBoardPlusManageScreen.class, mc.gui.screen());
    }

    @Test
    void breakingAnyPartRemovesTheWholeBoard() {
        // Breaks one part of each board; the loop below then checks that every layout position of
        // both boards is air.
        run("break 4 64 0", "break 10 66 3");
        Level level = c.player().level();
        for (MarketBoardStructure.Entry e : MarketBoardStructure.LAYOUT) {
            assertTrue(level.getBlockState(MarketBoardStructure.toWorldPos(ORIGIN, Direction.NORTH, e.offX(), e.offY())).isAir());
            assertTrue(level.getBlockState(MarketBoardStructure.toWorldPos(PLUS_ORIGIN, Direction.EAST, e.offX(), e.offY())).isAir());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void animatedPartCarriesABlockEntityThatItsRendererMovesWithTime() {
        // The parts at 0 65 0 and 10 65 0 are the animated ones, one on each board.
        PampaBlockEntity be = assertInstanceOf(PampaBlockEntity.class, c.player().level().getBlockEntity(new BlockPos(0, 65, 0)));
        assertInstanceOf(PampaBlockEntity.class, c.player().level().getBlockEntity(new BlockPos(10, 65, 0)));
        // The renderer is created through the provider registered for the PAMPA type, the same
        // route the game takes.
        PampaBlockEntityRenderer renderer = (PampaBlockEntityRenderer) ((BlockEntityRendererProvider<PampaBlockEntity, ?>)
                BlockEntityRenderers.getProvider(ModBlockEntities.PAMPA.get())).create(new BlockEntityRendererProvider.Context());
        float[] y = new float[2];
        for (int i = 0; i < 2; i++) {
            int frame = i;
            PampaBlockEntityRenderer.State state = renderer.createRenderState();
            // Extracts the state at partial tick 0, so any movement between frames comes only from
            // the ticks run between them.
            renderer.extractRenderState(be, state, 0f, null, null);
            // The collector checks that the drawn block is the A part and records the pose's
            // vertical translation for this frame.
            renderer.submit(state, new PoseStack(), (pose, s, light, overlay, outline) -> {
                assertEquals(ModBlocks.MARKET_BOARD_A.get(), s.getBlock());
                y[frame] = pose.translation()[1];
            }, null);
            // Seven ticks pass between the two frames.
            run("tick 7");
        }
        // Different heights prove the animation depends on time.
        assertNotEquals(y[0], y[1]);
    }
}
