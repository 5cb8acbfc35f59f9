/*
 * Static helpers for the multi-currency market, each building one request payload and passing it
 * to Networking.sendToServer without waiting for a reply. Unlike the single-price helpers, prices
 * travel as lists of ClientMarketBoardPlusData.PriceEntry and withdrawals name a currency. Null
 * listing ids stop the call before anything is sent, and null queries and currency ids are
 * replaced by empty strings.
 */
package com.example.marketboard.client.net;

import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRemovePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRepricePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestBalancesPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestConfigPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;
import com.example.marketboard.net.payload.plus.C2SPlusWithdrawPayload;

import java.util.List;
import java.util.UUID;

public final class MarketBoardPlusClientNetworking {
    private MarketBoardPlusClientNetworking() {}

    public static void requestList(String query) {
        Networking.sendToServer(new C2SPlusRequestListPayload(query == null ? "" : query));
    }

    public static void requestBalances() {
        Networking.sendToServer(new C2SPlusRequestBalancesPayload());
    }

    public static void requestMyListings() {
        Networking.sendToServer(new C2SPlusRequestMyListingsPayload());
    }

    public static void requestConfig() {
        Networking.sendToServer(new C2SPlusRequestConfigPayload());
    }

    public static void buy(UUID listingId) {
        if (listingId == null) return;
        Networking.sendToServer(new C2SPlusBuyPayload(listingId));
    }

    /**
     * The price list goes into the payload as given; this method does not check the list or its
     * entries.
     */
    public static void sell(int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> price) {
        Networking.sendToServer(new C2SPlusSellPayload(slot, quantity, price));
    }

    public static void remove(UUID listingId) {
        if (listingId == null) return;
        Networking.sendToServer(new C2SPlusRemovePayload(listingId));
    }

    /**
     * Same null-id guard as buy and remove, and the price list is passed on as given.
     */
    public static void reprice(UUID listingId, List<ClientMarketBoardPlusData.PriceEntry> price) {
        if (listingId == null) return;
        Networking.sendToServer(new C2SPlusRepricePayload(listingId, price));
    }

    /**
     * A null currency id is sent as "", so the payload never carries null there; the amount is
     * passed through unchanged.
     */
    public static void withdraw(String currencyId, long amount) {
        Networking.sendToServer(new C2SPlusWithdrawPayload(currencyId == null ? "" : currencyId, amount));
    }
}
