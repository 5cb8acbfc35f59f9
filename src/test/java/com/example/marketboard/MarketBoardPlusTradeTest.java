/*
 * Exercises the multi-currency Plus board. Before each test, bob lists 4 bread for 2 emerald plus
 * 1 gold ingot. Each test then drives players through BoardTestBase's run steps, calls
 * MarketBoardPlusClientNetworking directly, or calls MarketBoardPlusState methods. Results are
 * read from the client's last status and screen text, from item counts, and from the state on the
 * overworld. Bob's UUID, kept from setup, is how tests find his listings and balances after other
 * players have logged in.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;
import com.example.marketboard.client.screen.MarketBoardPlusManageScreen;
import com.example.marketboard.hv.MarketBoardPlusState;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarketBoardPlusTradeTest extends BoardTestBase {
    private UUID bob;

    /** Bob lists 4 bread for 2 emerald + 1 gold ingot, through the Plus screens. */
    @BeforeEach
    void bobListsBread() {
        run("login bob", "give minecraft:bread 4", "use 10 65 1 sneak", "click Sell", "mouse 100 130", "click Continue",
                "type 1 4", "click Currency 1", "type 2 2", "click Currency 2", "click Currency 2", "type 3 1", "click Confirm");
        // Taken right after bob's setup steps, because later run steps log in other players.
        bob = c.player().getUUID();
    }

    /**
     * Fetched on every call from the current server, so after the restart step the test reads the
     * state the restarted server holds, not an earlier object.
     */
    private MarketBoardPlusState state() {
        return MarketBoardPlusState.getAnyOverworld(c.server());
    }

    @Test
    void sellListsWithUpToThreeCurrenciesAndBackToManage() {
        assertInstanceOf(MarketBoardPlusManageScreen.class, mc.gui.screen());
        // The listing took all 4 bread out of bob's inventory.
        assertEquals(0, count("minecraft:bread"));
        // The stored price is an ordered list matching what setup typed: 2 emerald first, then 1
        // gold ingot.
        assertEquals(List.of(new MarketBoardPlusState.PriceEntry("minecraft:emerald", 2),
                new MarketBoardPlusState.PriceEntry("minecraft:gold_ingot", 1)), state().getListingsFor(bob).get(0).price());
    }

    @Test
    void sellRefusesDuplicateOrUnallowedCurrencies() {
        run("give minecraft:apple 1", "use 10 65 1 sneak");
        // Both entries name emerald, so the price is refused as a duplicate even though the
        // amounts differ.
        MarketBoardPlusClientNetworking.sell(0, 1, List.of(new PriceEntry("minecraft:emerald", 1), new PriceEntry("minecraft:emerald", 2)));
        assertEquals("Duplicate currency: minecraft:emerald", ClientMarketBoardPlusData.getLastStatus());
        MarketBoardPlusClientNetworking.sell(0, 1, List.of(new PriceEntry("minecraft:apple", 1)));
        assertEquals("Unauthorized currency: minecraft:apple", ClientMarketBoardPlusData.getLastStatus());
        // Neither refused sale took the apple, so the count is still 1.
        assertEquals(1, count("minecraft:apple"));
    }

    @Test
    void buyTakesEveryCurrencyAndCreditsTheSeller() {
        run("give minecraft:apple 7");
        // Seven one-apple listings at emerald prices 1 to 7, added after the bread, make 8
        // listings in all.
        for (int i = 1; i <= 7; i++) MarketBoardPlusClientNetworking.sell(0, 1, List.of(new PriceEntry("minecraft:emerald", i)));
        // 8 listings in 7 rows: the bread, listed first, is only shown at the end of the list
        run("login alice", "give minecraft:emerald 3", "use 10 65 1", "mouse 48 170", "scroll 100 100 1");
        assertFalse(screen().contains("Bread"), "after a click on the scroll bar the wheel still scrolls");
        run("mouse 48 170", "mouse 100 158", "click Buy");
        // Alice holds 3 emerald but no gold ingot, so the 2 emerald + 1 gold price cannot be met.
        assertEquals("Purchase failed: insufficient funds.", ClientMarketBoardPlusData.getLastStatus());
        run("give minecraft:gold_ingot 1", "click Buy");
        assertEquals("Purchase successful.", ClientMarketBoardPlusData.getLastStatus());
        assertEquals(4, count("minecraft:bread"));
        // 3 emerald minus the 2 paid leaves 1, and the single gold ingot is gone.
        assertEquals(1, count("minecraft:emerald"));
        assertEquals(0, count("minecraft:gold_ingot"));
        // Payment goes to bob's stored per-currency balances, held as longs, not to his inventory.
        assertEquals(Map.of("minecraft:emerald", 2L, "minecraft:gold_ingot", 1L), state().getBalancesSnapshot(bob));
    }

    @Test
    void saleToAnOfflineSellerIsToldAtTheirNextLogin() {
        run("login alice", "give minecraft:emerald 2", "give minecraft:gold_ingot 1", "use 10 65 1", "mouse 100 62", "click Buy");
        run("login bob");
        // Bob was not the logged-in player when alice bought, so the notice reaches him as chat at
        // his next login.
        assertEquals("Sale completed: proceeds available on the Market Board (+).", lastChat());
    }

    @Test
    void manageWithdrawsTheChosenCurrency() {
        run("login alice", "give minecraft:emerald 2", "give minecraft:gold_ingot 1", "use 10 65 1", "mouse 100 62", "click Buy");
        run("login bob", "use 10 65 1 sneak");
        // Both currencies from alice's purchase show as stored amounts on bob's manage screen.
        assertTrue(screen().contains("Emerald stored: 2") && screen().contains("Gold Ingot stored: 1"));
        run("click Currency", "type 1 2", "click Withdraw");
        assertEquals(2, count("minecraft:emerald"));
        // Withdrawing all 2 emerald moves them into bob's inventory and leaves that balance at 0.
        assertTrue(screen().contains("Emerald stored: 0"));
        assertEquals("Withdrawn: 2 Emerald.", ClientMarketBoardPlusData.getLastStatus());
    }

    @Test
    void myListingsRepricesAndRemoves() {
        run("click Remove Listing");
        // The listing row joins the price entries with " + " in stored order.
        assertTrue(screen().contains("2 Emerald + 1 Gold Ingot"));
        // Typing 5 into the first field changes only the emerald amount; gold stays at 1.
        run("mouse 100 62", "click Price", "type 1 5", "click Confirm");
        assertTrue(screen().contains("5 Emerald + 1 Gold Ingot"));
        run("mouse 100 62", "click Withdraw");
        assertEquals("Listing removed.", ClientMarketBoardPlusData.getLastStatus());
        // Removing the listing gives back all 4 bread and leaves no listing in the state.
        assertEquals(4, count("minecraft:bread"));
        assertTrue(state().getListingsSnapshot().isEmpty());
    }

    @Test
    void expiredListingIsQueuedForItsSeller() {
        // 8 days is 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms. Pruning at that time ahead is
        // expected to expire bob's listing.
        state().pruneExpired(System.currentTimeMillis() + 8L * 24 * 60 * 60 * 1000);
        assertTrue(state().getListingsSnapshot().isEmpty());
        run("login bob");
        // The expired bread comes back to bob, all 4 of it, at his next login.
        assertEquals(4, count("minecraft:bread"));
    }

    @Test
    void listingsAndBalancesSurviveARestart() {
        run("login alice", "give minecraft:emerald 2", "give minecraft:gold_ingot 1", "use 10 65 1", "mouse 100 62", "click Buy");
        run("login bob", "give minecraft:apple 1", "use 10 65 1 sneak", "click Sell", "mouse 100 130", "click Continue", "click Confirm");
        // After the restart, bob's apple listing is still shown and the 2 emerald from alice's
        // purchase is still stored.
        run("restart", "use 10 65 1");
        assertTrue(screen().contains("Apple x1"));
        assertEquals(2L, state().getBalancesSnapshot(bob).get("minecraft:emerald"));
    }
}
