/*
 * Exercises the single-currency board. Before each test, bob lists 5 apples for a price of 3. Each
 * test then drives players through BoardTestBase's run steps and sell helper, calls
 * MarketBoardClientNetworking directly, or calls MarketBoardState methods. The currency is diamond
 * until an op changes it, as the status texts and the "3 Diamond - bob" row show. Checks read the
 * client's last status, the screen text, item counts and the overworld state, using bob's UUID
 * kept from setup for balance lookups.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;
import com.example.marketboard.client.screen.MarketBoardEditPriceScreen;
import com.example.marketboard.hv.MarketBoardState;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarketBoardTradeTest extends BoardTestBase {
    private UUID bob;

    @BeforeEach
    void bobListsFiveApplesForThree() {
        run("login bob", "give minecraft:apple 5");
        sell("bob", "5", "3");
        bob = c.player().getUUID();
    }

    private MarketBoardState state() {
        // Fetched anew on each call, so after a restart the test reads the restarted server's
        // state.
        return MarketBoardState.getAnyOverworld(c.server());
    }


    @Test
    void sellPostsTheListingAndTakesTheItems() {
        assertEquals(0, count("minecraft:apple"));
        assertEquals("Listing posted.", ClientMarketBoardData.getLastStatus());
        run("click Remove Listing");
        // "3♦" is the price as shown in bob's own listings.
        assertTrue(screen().contains("Apple x5") && screen().contains("3♦"));
    }

    @Test
    void sellRefusesTheCurrencyItemAndPastTheListingLimit() {
        run("give minecraft:diamond 2");
        // Selling a diamond, the current currency item, is refused.
        sell("bob", "1", "1");
        assertEquals("You cannot sell the current currency item.", ClientMarketBoardData.getLastStatus());
        // With the limit set to 1 by an op, bob's apple listing already fills it, so the bread
        // sale is refused and both bread stay with him.
        run("login admin op", "/marketboard sales limit_per_player 1", "login bob", "give minecraft:bread 2");
        sell("bob", "1", "1");
        assertEquals("Listing limit reached (1).", ClientMarketBoardData.getLastStatus());
        assertEquals(2, count("minecraft:bread"));
    }

    @Test
    void browseSearchFiltersTheRows() {
        run("give minecraft:bread 1");
        sell("bob", "1", "2");
        run("use 1 65 0", "click Buy");
        // Buy with no row selected only sets a status, and both listings stay on screen.
        assertEquals("Select a listing.", ClientMarketBoardData.getLastStatus());
        assertTrue(screen().contains("Bread x1") && screen().contains("3 Diamond - bob"));
        // Typing "app" into the search field leaves only the apple row.
        run("type 1 app");
        assertTrue(screen().contains("Apple x5"));
        assertFalse(screen().contains("Bread"));
    }

    @Test
    void buyPaysTheSellerAndGivesTheItem() {
        run("login alice", "give minecraft:diamond 10", "use 1 65 0", "mouse 100 62", "click Buy");
        assertEquals(5, count("minecraft:apple"));
        // 10 diamonds minus the price of 3 leaves 7.
        assertEquals(7, count("minecraft:diamond"));
        assertEquals("Purchase completed.", ClientMarketBoardData.getLastStatus());
        assertTrue(state().getListingsSnapshot().isEmpty());
        // The bought listing leaves the board, and the 3 diamonds go to bob's stored balance, not
        // his inventory.
        assertEquals(3, state().getBalance(bob));
    }

    @Test
    void buyRefusesTooFewCurrencyItemsAndOwnListingUnlessSelfBuy() {
        run("login alice", "give minecraft:diamond 2", "use 1 65 0", "mouse 100 62", "click Buy");
        // 2 diamonds are fewer than the price of 3.
        assertEquals("Not enough Diamond.", ClientMarketBoardData.getLastStatus());
        run("login bob", "give minecraft:diamond 3", "use 1 65 0", "mouse 100 62", "click Buy");
        assertEquals("Self-buy disabled.", ClientMarketBoardData.getLastStatus());
        // Once an op sets selfbuy to true, bob's purchase of his own listing goes through with the
        // 3 diamonds he holds.
        run("login admin op", "/marketboard selfbuy true", "login bob", "use 1 65 0", "mouse 100 62", "click Buy");
        assertEquals(5, count("minecraft:apple"));
    }

    @Test
    void withdrawPaysTheStoredBalanceOnlyWhenAllOfItFits() {
        run("login alice", "give minecraft:diamond 3", "use 1 65 0", "mouse 100 62", "click Buy");
        // 2304 cobblestone is 36 stacks of 64, which fills the 36 main inventory slots and leaves
        // no room for the 3 stored diamonds.
        run("login bob", "give minecraft:cobblestone 2304", "use 1 65 0 sneak", "type 1 3", "click Withdraw");
        assertEquals("Nothing withdrawn (balance or inventory space).", ClientMarketBoardData.getLastStatus());
        // A withdrawal that cannot fit completely takes nothing, so the balance stays at 3.
        assertEquals(3, state().getBalance(bob));
        // Emptying one slot makes room for the 3 diamonds as a single stack.
        c.player().getInventory().setItem(0, net.minecraft.world.item.ItemStack.EMPTY);
        run("click Withdraw");
        assertEquals(3, count("minecraft:diamond"));
        assertTrue(screen().contains("Diamond stored: 0"));
        assertEquals("Withdrawn: 3 Diamond.", ClientMarketBoardData.getLastStatus());
    }

    @Test
    void removeReturnsTheItemOrQueuesItUntilTheNextLogin() {
        // With room in the inventory, removing the listing gives all 5 apples straight back.
        run("click Remove Listing", "mouse 120 62", "click Withdraw");
        assertEquals(5, count("minecraft:apple"));
        // Bob relists the same apples so that removal can be tried with a full inventory.
        sell("bob", "5", "3");
        run("give minecraft:cobblestone 2304", "click Remove Listing", "mouse 120 62", "click Withdraw");
        assertEquals("Inventory full: item placed in queue.", ClientMarketBoardData.getLastStatus());
        // Once a slot is freed, the queued apples are handed over at bob's next login.
        c.player().getInventory().setItem(3, net.minecraft.world.item.ItemStack.EMPTY);
        run("login bob");
        assertEquals(5, count("minecraft:apple"));
    }

    @Test
    void removeAndRepriceAreForTheOwnerOrAnOp() {
        UUID id = state().getListingsSnapshot().get(0).id();
        run("login alice", "use 1 65 0");
        // Called directly as alice, who neither owns the listing nor logged in as op, so both
        // remove and reprice are refused.
        MarketBoardClientNetworking.remove(id);
        assertEquals("Unable to remove this listing.", ClientMarketBoardData.getLastStatus());
        MarketBoardClientNetworking.reprice(id, 9);
        assertEquals("Unable to edit this listing.", ClientMarketBoardData.getLastStatus());
        run("login admin op", "use 1 65 0");
        MarketBoardClientNetworking.reprice(id, 9);
        // The op's reprice to 9 is applied to bob's listing.
        assertEquals(9, state().getListingsSnapshot().get(0).price());
    }

    @Test
    void repriceFromMyListingsAndOutOfRangeRefused() {
        run("click Remove Listing", "mouse 120 62", "click Price");
        assertInstanceOf(MarketBoardEditPriceScreen.class, mc.gui.screen());
        run("type 1 42", "click Confirm");
        // The confirmed price of 42 shows in bob's listings.
        assertTrue(screen().contains("42♦"));
        assertEquals("Price updated.", ClientMarketBoardData.getLastStatus());
        UUID id = state().getListingsSnapshot().get(0).id();
        MarketBoardClientNetworking.reprice(id, 0);
        // 0 is refused with the maximum in the status. 1000000, one past that maximum, is refused
        // too, so the stored price stays 42.
        assertEquals("Invalid price (max: 999999).", ClientMarketBoardData.getLastStatus());
        MarketBoardClientNetworking.reprice(id, 1000000);
        assertEquals(42, state().getListingsSnapshot().get(0).price());
    }

    @Test
    void expiredListingLeavesTheBoardAndItsItemComesBackAtLogin() {
        // Pruning at a time 1 second past EXPIRY_MS from now removes bob's listing.
        state().pruneExpired(System.currentTimeMillis() + MarketBoardState.EXPIRY_MS + 1000);
        assertTrue(state().getListingsSnapshot().isEmpty());
        run("login bob");
        // The expired apples come back to bob at his next login.
        assertEquals(5, count("minecraft:apple"));
    }

    @Test
    void listingsBalancesQueuesAndSettingsSurviveARestart() {
        run("login alice", "give minecraft:diamond 3", "use 1 65 0", "mouse 100 62", "click Buy",
                "login admin op", "/marketboard selfbuy true", "/marketboard currency minecraft:emerald");
        run("login bob", "give minecraft:bread 1");
        sell("bob", "1", "4");
        // After the restart, the bread listing, the selfbuy setting and bob's balance of 3 from
        // alice's diamond purchase are all still in place.
        run("restart", "use 1 65 0");
        assertTrue(screen().contains("Bread x1") && screen().contains("4 Emerald - bob"));
        assertTrue(state().isSelfBuyAllowed());
        assertEquals(3, state().getBalance(bob));
    }
}
