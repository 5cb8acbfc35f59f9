/*
 * Runs the board's admin commands through chat and checks three things: the chat reply, the saved
 * MarketBoardState, and the config mirrored to both client screens. It also checks the argument
 * range of the listing limit, the currency suggestions, and that only operators, or the owner of a
 * LAN world, can change settings.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.hv.MarketBoardState;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

class CommandsTest extends BoardTestBase {
    /**
     * Re-read on each call, so every assertion sees the current saved state.
     */
    private MarketBoardState state() {
        return MarketBoardState.getAnyOverworld(c.server());
    }

    @Test
    void selfbuyFollowsTheSetting() {
        run("/marketboard selfbuy true");
        assertEquals("[MarketBoard] selfbuy = true", lastChat());
        assertTrue(state().isSelfBuyAllowed());
        run("/marketboard selfbuy false");
        assertFalse(state().isSelfBuyAllowed());
    }

    @Test
    void listingLimitAppliesToBothBoardsAndTheParserKeepsItInRange() {
        run("/marketboard sales limit_per_player 0");
        // The argument parser enforces the range 1 to 80 before the command runs.
        assertTrue(lastChat().startsWith("Integer must not be less than 1, found 0"));
        run("/marketboard sales limit_per_player 81");
        assertTrue(lastChat().startsWith("Integer must not be more than 80, found 81"));
        run("/marketboard sales limit_per_player 1", "give minecraft:apple 3");
        sell("admin op", "1", "1");
        sell("admin op", "1", "1");
        assertEquals("Listing limit reached (1).", ClientMarketBoardData.getLastStatus());
        // The Plus sell flow types no count or price, so its defaults are used; with 3 apples, one
        // is listed on each board and each second attempt is refused, leaving 1.
        for (int i = 0; i < 2; i++) run("use 10 65 1 sneak", "click Sell", "mouse 100 130", "click Continue", "click Confirm");
        assertEquals("Listing limit reached (1).", ClientMarketBoardPlusData.getLastStatus());
        assertEquals(1, count("minecraft:apple"));
    }

    @Test
    void currencyChangesWhatManageShowsAndRefusesUnknownItems() {
        CommandDispatcher<CommandSourceStack> dispatcher = c.server().getCommands().getDispatcher();
        // The currency argument suggests registered item ids, emerald among them.
        assertTrue(dispatcher.getCompletionSuggestions(dispatcher.parse("marketboard currency ", c.player().createCommandSourceStack()))
                .join().getList().stream().anyMatch(s -> s.getText().equals("minecraft:emerald")));
        run("/marketboard currency minecraft:nope");
        assertEquals("Invalid item: minecraft:nope", lastChat());
        run("/marketboard currency minecraft:emerald", "use 1 65 0 sneak");
        assertEquals("[MarketBoard] currency = minecraft:emerald", lastChat());
        // The manage screen's stored-balance label follows the new currency.
        assertTrue(screen().contains("Emerald stored: 0"));
    }

    @Test
    void soundSettingReachesBothBoardsConfigs() {
        run("/marketboard sound false");
        assertFalse(ClientMarketBoardData.isBlockSoundEnabled());
        assertFalse(ClientMarketBoardPlusData.isBlockSoundEnabled());
        run("/marketboard sound true");
        assertTrue(ClientMarketBoardData.isBlockSoundEnabled() && ClientMarketBoardPlusData.isBlockSoundEnabled());
    }

    @Test
    void nonOpsAreDeniedAndNothingChanges() {
        run("login bob");
        for (String cmd : new String[]{"selfbuy true", "sales limit_per_player 5", "currency minecraft:emerald", "sound false"}) {
            run("/marketboard " + cmd);
            assertEquals("Permission required (OP2+).", lastChat());
        }
        // Every setting still holds its default after the refused commands.
        assertFalse(state().isSelfBuyAllowed());
        assertEquals(10, state().getMaxListingsPerPlayer());
        assertEquals("minecraft:diamond", state().getCurrencyItemIdString());
        assertTrue(state().isBlockSoundEnabled());

        // a single-player world opened to the network: a guest is denied, its owner passes
        IntegratedServer lan = new IntegratedServer(world.resolve("lan"), "admin");
        lan.getCommands().performPrefixedCommand(lan.createPlayer("bob", 0).createCommandSourceStack(), "/marketboard selfbuy true");
        assertFalse(MarketBoardState.getAnyOverworld(lan).isSelfBuyAllowed());
        lan.getCommands().performPrefixedCommand(lan.createPlayer("admin", 0).createCommandSourceStack(), "/marketboard selfbuy true");
        assertTrue(MarketBoardState.getAnyOverworld(lan).isSelfBuyAllowed());
    }
}
