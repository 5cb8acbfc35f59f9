/*
 * Checks that, once a Console has been built over a temporary world folder, the mod's content is
 * present in the game registries: 28 market board blocks, block and item ids, four sound events,
 * the pampa block entity type with a renderer provider, three network payload types and the
 * marketboard root command.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.example.Console;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.S2CListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusAckPayloads;
import com.example.marketboard.registry.ModBlockEntities;
import com.example.marketboard.sound.ModSounds;

import java.nio.file.Path;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarketBoardModTest {
    @Test
    void loadingTheModRegistersItsContentPayloadsAndCommand(@TempDir Path world) {
        Console c = new Console(world);
        assertEquals(28, ModBlocks.allAnyMarketBoardBlocks().size());
        // HV_TERMINAL is expected under the id market_board, so the Java field name and the
        // registry path differ; the same holds for the plus item.
        assertEquals(ModBlocks.HV_TERMINAL.get(), BuiltInRegistries.BLOCK.getValue(Identifier.parse("marketboard:market_board")));
        assertEquals(ModBlocks.HV_TERMINAL_PLUS_ITEM.get(), BuiltInRegistries.ITEM.getValue(Identifier.parse("marketboard:market_board_plus")));
        for (String sound : new String[]{"hv_hi", "hv_buy", "hv_bye", "market_board_loop"}) {
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.fromNamespaceAndPath("marketboard", sound)));
        }
        assertEquals(ModSounds.MARKET_BOARD_LOOP.get(), BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse("marketboard:market_board_loop")));
        assertEquals(ModBlockEntities.PAMPA.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(Identifier.parse("marketboard:pampa")));
        assertNotNull(BlockEntityRenderers.getProvider(ModBlockEntities.PAMPA.get()));
        // find is called with true for C2SBuyPayload and with false for both S2C payloads.
        assertNotNull(PayloadRegistrar.find(C2SBuyPayload.TYPE, true));
        assertNotNull(PayloadRegistrar.find(S2CListPayload.TYPE, false));
        assertNotNull(PayloadRegistrar.find(S2CPlusAckPayloads.WithdrawResult.TYPE, false));
        // The command check walks the top-level nodes of the Console server's dispatcher and
        // passes if any one is named marketboard.
        assertTrue(c.server().getCommands().getDispatcher().getRoot().getChildren().stream()
                .anyMatch(n -> n.getName().equals("marketboard")));
    }
}
