/*
 * Wires the mod into the loader. The constructor registers blocks, items, sounds and block entity
 * types on the mod bus and hooks payload registration there, while the handlers for commands,
 * login, right-click and block breaking go on the game event bus. Client setup runs only on the
 * client distribution. Both block handlers treat every block of a board alike: a click on any part
 * opens that board's screen, and breaking any part finds the controller from offsets stored in the
 * part's state and removes the whole structure. Plain and Plus boards take separate paths, chosen
 * by which block set holds the block.
 */
package com.example.marketboard;

import com.example.marketboard.block.HvTerminalBlock;
import com.example.marketboard.block.MarketBoardPlusStructure;
import com.example.marketboard.block.MarketBoardStructure;
import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.MarketBoardClient;
import com.example.marketboard.command.MarketBoardCommands;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;
import com.example.marketboard.registry.ModBlockEntities;
import com.example.marketboard.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Entry point: registers the mod's content, payloads, commands and game events. */
@Mod(MarketBoardMod.MOD_ID)
public class MarketBoardMod {
    public static final String MOD_ID = "marketboard";

    public MarketBoardMod(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        modBus.addListener(Networking::onRegisterPayloadHandlers);

        NeoForge.EVENT_BUS.addListener(MarketBoardMod::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(MarketBoardMod::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(MarketBoardMod::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(MarketBoardMod::onBlockBreak);

        if (FMLEnvironment.getDist().isClient()) {
            MarketBoardClient.init(modBus);
        }
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        MarketBoardCommands.register(event.getDispatcher());
    }

    // Queued items and messages, and both configs so the client's loop sounds follow the setting.
    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The entity is typed as a general player, so only server-side players pass this test.
        if (event.getEntity() instanceof ServerPlayer sp) {
            MarketBoardUtil.deliverPending(sp);
            Networking.sendConfig(sp.level().getServer(), sp);
            Networking.sendPlusConfig(sp.level().getServer(), sp);
        }
    }

    // Any block of a board opens it: browse, or manage when sneaking.
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Block block = event.getLevel().getBlockState(event.getPos()).getBlock();
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(block)) return;
        // Cancelled on both sides for every board block so no other use of the click goes ahead,
        // and reported as a success.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // Only the server goes on from here; on the client, handling ends after the cancel.
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        // Pending deliveries are handed over before any screen opens.
        MarketBoardUtil.deliverPending(sp);
        boolean manage = sp.isShiftKeyDown();
        // Plain board blocks open the plain screen, and any other board block belongs to a Plus
        // board; sneaking at click time picks manage over browse.
        Networking.sendToPlayer(sp, ModBlocks.allMarketBoardBlocks().contains(block)
                ? new OpenScreenS2CPayload(manage)
                : new OpenPlusScreenS2CPayload(manage));
    }

    // Breaking any block of a board removes the whole board, from its controller.
    private static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        // Skips non-board blocks, and levels that are not a full Level, since breakWhole takes a
        // Level.
        if (!ModBlocks.allAnyMarketBoardBlocks().contains(state.getBlock())
                || !(event.getLevel() instanceof Level level)) return;
        Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
        // Negates the part's stored offsets to walk back to the controller along the board's
        // facing: a part with off_x 2 and off_y 1 passes -2 and -1.
        BlockPos controller = MarketBoardStructure.toWorldPos(event.getPos(), facing,
                -state.getValue(HvTerminalBlock.OFF_X), -state.getValue(HvTerminalBlock.OFF_Y));
        if (ModBlocks.allMarketBoardBlocks().contains(state.getBlock())) {
            MarketBoardStructure.breakWhole(level, controller, facing);
        } else {
            MarketBoardPlusStructure.breakWhole(level, controller, facing);
        }
    }
}
