/*
 * Applies server-to-client payloads on the client by opening screens or by storing received data
 * in the two boards' client data holders. Plain Market Board handlers pass values straight to
 * ClientMarketBoardData. Plus handlers first convert payload entries into
 * ClientMarketBoardPlusData records. Every acknowledgement stores an ok flag and a message as the
 * last status, and only successful buys also play a sound. clientTick drives the client sound
 * managers.
 */
package com.example.marketboard.net;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.screen.MarketBoardBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardManageScreen;
import com.example.marketboard.client.screen.MarketBoardPlusBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardPlusManageScreen;
import com.example.marketboard.client.sound.HvClientSounds;
import com.example.marketboard.client.sound.MarketBoardLoopManager;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * Client side of the server-to-client payloads; {@link Networking} calls each handle… method by name.
 */
public final class ClientPacketHandlers {
    /**
     * Holds static handlers only; no instance is made.
     */
    private ClientPacketHandlers() {}

    public static void handleOpen(boolean manage) {
        // manage picks the managing screen, otherwise the browsing one. The Plus handler below
        // does the same with the Plus screens.
        Minecraft.getInstance().gui.setScreen(manage ? new MarketBoardManageScreen() : new MarketBoardBrowseScreen());
    }

    public static void handleOpenPlus(boolean manage) {
        Minecraft.getInstance().gui.setScreen(manage ? new MarketBoardPlusManageScreen() : new MarketBoardPlusBrowseScreen());
    }

    /* Market Board */

    public static void handleList(List<ClientMarketBoardData.ListingEntry> entries) {
        // The received entries go to the client store unchanged.
        ClientMarketBoardData.setListings(entries);
    }

    public static void handleMyListings(List<ClientMarketBoardData.MyListingEntry> entries) {
        ClientMarketBoardData.setMyListings(entries);
    }

    public static void handleBalance(long balance) {
        ClientMarketBoardData.setBalance(balance);
    }

    /**
     * The currency arrives both as a stack and as its id string, together with the sound switch.
     */
    public static void handleConfig(ItemStack currency, String currencyId, boolean soundEnabled) {
        ClientMarketBoardData.setConfig(currency, currencyId, soundEnabled);
    }

    public static void handleBuyAck(boolean ok, String msg) {
        // The status is stored for both outcomes, but the buy sound plays only on success.
        ClientMarketBoardData.setLastStatus(ok, msg);
        if (ok) HvClientSounds.playBuyNow();
    }

    public static void handleSellAck(boolean ok, String msg) {
        // Sell, remove and reprice acknowledgements only record the status and play no sound.
        ClientMarketBoardData.setLastStatus(ok, msg);
    }

    public static void handleRemoveAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
    }

    public static void handleRepriceAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
    }

    public static void handleWithdraw(long moved) {
        // Any positive count is success: moved = 12 gives "Withdrawn: 12 ", the currency's display
        // name and a full stop. A count of 0 gives the failure text naming both causes.
        ClientMarketBoardData.setLastStatus(moved > 0, moved > 0
                ? "Withdrawn: " + moved + " " + ClientMarketBoardData.getCurrencyDisplayName() + "."
                : "Nothing withdrawn (balance or inventory space).");
    }

    /* Market Board Plus */

    public static void handlePlusList(List<S2CPlusListPayload.Entry> entries) {
        // Each payload entry becomes a client listing whose price is converted by toClient and
        // that keeps the seller's name for display.
        ClientMarketBoardPlusData.setListings(entries.stream()
                .map(e -> new ClientMarketBoardPlusData.ListingEntry(e.id(), e.stack(), toClient(e.price()), e.sellerName()))
                .toList());
    }

    public static void handlePlusMyListings(List<S2CPlusMyListingsPayload.Entry> entries) {
        // Own listings carry the creation time in place of the seller name.
        ClientMarketBoardPlusData.setMyListings(entries.stream()
                .map(e -> new ClientMarketBoardPlusData.MyListingEntry(e.id(), e.stack(), toClient(e.price()), e.createdAtMs()))
                .toList());
    }

    private static List<ClientMarketBoardPlusData.PriceEntry> toClient(List<MarketBoardPlusState.PriceEntry> price) {
        // Gives one client price entry per server entry, in the same order, with the currency id
        // and amount unchanged.
        return price.stream().map(p -> new ClientMarketBoardPlusData.PriceEntry(p.currencyId(), p.amount())).toList();
    }

    public static void handlePlusBalances(Map<String, Long> balances) {
        ClientMarketBoardPlusData.setBalances(balances);
    }

    public static void handlePlusConfig(List<ItemStack> icons, List<String> ids, boolean soundEnabled) {
        ClientMarketBoardPlusData.setConfig(icons, ids, soundEnabled);
    }

    public static void handlePlusBuyAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
        if (ok) HvClientSounds.playBuyNow();
    }

    public static void handlePlusSellAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
    }

    public static void handlePlusRemoveAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
    }

    public static void handlePlusRepriceAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
    }

    public static void handlePlusWithdraw(String currencyId, long moved) {
        // Works like handleWithdraw, but the display name comes from the reported currency id,
        // since Plus balances are held per currency.
        ClientMarketBoardPlusData.setLastStatus(moved > 0, moved > 0
                ? "Withdrawn: " + moved + " " + ClientMarketBoardPlusData.getCurrencyDisplayName(currencyId) + "."
                : "Nothing withdrawn (balance or inventory space).");
    }

    /** Every client tick: hello/bye sounds and the terminals' loop sounds. */
    public static void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        // HvClientSounds runs before MarketBoardLoopManager on each tick.
        HvClientSounds.clientTick(mc);
        MarketBoardLoopManager.clientTick(mc);
    }
}
