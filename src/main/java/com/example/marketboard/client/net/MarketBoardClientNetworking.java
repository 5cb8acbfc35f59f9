/*
 * Static helpers that turn market-board actions into request packets, building one payload per
 * call and handing it to Networking.sendToServer. No method waits for or returns a reply. Actions
 * keyed by a listing id send nothing when the id is null, and a null search query goes out as an
 * empty string.
 */
package com.example.marketboard.client.net;

import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SRequestBalancePayload;
import com.example.marketboard.net.payload.C2SRequestConfigPayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SRequestMyListingsPayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;

import java.util.UUID;

public final class MarketBoardClientNetworking {
    /**
     * Private constructor keeps the class from being instantiated, since it only holds static
     * methods.
     */
    private MarketBoardClientNetworking() {}

    /**
     * Null becomes "" so the payload always carries a non-null query string.
     */
    public static void requestList(String query) {
        Networking.sendToServer(new C2SRequestListPayload(query == null ? "" : query));
    }

    public static void requestBalance() {
        Networking.sendToServer(new C2SRequestBalancePayload());
    }

    public static void requestMyListings() {
        Networking.sendToServer(new C2SRequestMyListingsPayload());
    }

    public static void requestConfig() {
        Networking.sendToServer(new C2SRequestConfigPayload());
    }

    public static void buy(UUID listingId) {
        // A null id returns silently, so the caller gets no sign that no packet was sent.
        if (listingId == null) return;
        Networking.sendToServer(new C2SBuyPayload(listingId));
    }

    /**
     * slot: the inventory slot to sell from
     * quantity: how many items to sell
     * price: the asking price
     */
    public static void sell(int slot, int quantity, int price) {
        Networking.sendToServer(new C2SSellPayload(slot, quantity, price));
    }

    public static void withdraw(long amount) {
        Networking.sendToServer(new C2SWithdrawPayload(amount));
    }

    public static void reprice(UUID listingId, int newPrice) {
        if (listingId == null) return;
        Networking.sendToServer(new C2SRepricePayload(listingId, newPrice));
    }

    public static void remove(UUID listingId) {
        if (listingId == null) return;
        Networking.sendToServer(new C2SRemovePayload(listingId));
    }
}
