/*
 * Holds the client's cached copy of single-currency market board state in static fields: the
 * balance, all listings, the player's own listings, the last status result, and the currency and
 * sound config. Each setter replaces a value wholesale, and the list getters return snapshots, so
 * UI code can iterate while a setter runs. The two lists are locked on their own objects, while
 * the scalar fields have no locking. The currency defaults to diamond until setConfig supplies
 * one.
 */
package com.example.marketboard.client.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ClientMarketBoardData {

    /* =========================
     * Public UI data model
     * ========================= */

    public record ListingEntry(UUID id, ItemStack stack, int price, String sellerName) {}
    /**
     * Differs from ListingEntry by carrying a creation time in milliseconds instead of a seller
     * name.
     */
    public record MyListingEntry(UUID id, ItemStack stack, int price, long createdAtMs) {}

    /* =========================
     * Cached state (client)
     * ========================= */

    private static long balance = 0L;

    /**
     * The lists are final because each list object is also the lock that guards it.
     */
    private static final List<ListingEntry> listings = new ArrayList<>();
    private static final List<MyListingEntry> myListings = new ArrayList<>();

    // last status
    private static String lastStatus = "";
    private static boolean lastOk = true;

    // Config
    private static ItemStack currencyStack = new ItemStack(Items.DIAMOND);
    private static String currencyId = "minecraft:diamond";
    private static boolean blockSoundEnabled = true;

    private ClientMarketBoardData() {}

    /* =========================
     * Getters
     * ========================= */

    public static long getBalance() {
        return balance;
    }

    public static List<ListingEntry> getListings() {
        synchronized (listings) {
            // The copy is taken under the lock and wrapped read-only. Callers get a fixed snapshot
            // that later setListings calls do not change.
            return Collections.unmodifiableList(new ArrayList<>(listings));
        }
    }

    public static List<MyListingEntry> getMyListings() {
        synchronized (myListings) {
            return Collections.unmodifiableList(new ArrayList<>(myListings));
        }
    }

    /* =========================
     * Setters
     * ========================= */

    public static void setBalance(long bal) {
        // Negative input is clamped, so -5 is stored as 0.
        balance = Math.max(0L, bal);
    }

    public static void setListings(List<ListingEntry> list) {
        synchronized (listings) {
            // Clearing and refilling under the same lock means a reader never sees a half-filled
            // list. A null argument leaves the list empty.
            listings.clear();
            if (list != null) listings.addAll(list);
        }
    }

    public static void setMyListings(List<MyListingEntry> list) {
        synchronized (myListings) {
            myListings.clear();
            if (list != null) myListings.addAll(list);
        }
    }

    /* =========================
     * Config helpers
     * ========================= */

    public static ItemStack getCurrencyStack() {
        // ItemStack is mutable, so a copy is returned to keep callers from changing the cached
        // stack's count or data.
        return currencyStack.copy();
    }

    public static String getCurrencyId() {
        return currencyId;
    }

    public static boolean isBlockSoundEnabled() {
        return blockSoundEnabled;
    }

    /** Nome visuale della valuta principale (item hoverName), con fallback soft se l'item non è risolvibile. */
    public static String getCurrencyDisplayName() {
        try {
            // The fallback is the literal "diamonds" whatever currency is configured. Any
            // exception while reading the name takes the same path.
            if (currencyStack == null || currencyStack.isEmpty()) return "diamonds";
            return currencyStack.getHoverName().getString();
        } catch (Throwable ignored) {
            return "diamonds";
        }
    }

    public static void setConfig(ItemStack currency, String id, boolean soundEnabled) {
        // A null or empty stack resets to diamond. Otherwise a copy is stored, so later changes to
        // the caller's stack do not leak in.
        currencyStack = (currency == null || currency.isEmpty()) ? new ItemStack(Items.DIAMOND) : currency.copy();
        // A null or blank id such as "  " becomes "minecraft:diamond".
        currencyId = (id == null || id.isBlank()) ? "minecraft:diamond" : id;
        blockSoundEnabled = soundEnabled;
    }

    /* =========================
     * Status helpers
     * ========================= */

    public static void setLastStatus(boolean ok, String msg) {
        lastOk = ok;
        // A null message is stored as an empty string, so getLastStatus never returns null.
        lastStatus = (msg == null) ? "" : msg;
    }

    public static String getLastStatus() {
        return lastStatus;
    }

    public static boolean getLastOk() {
        return lastOk;
    }
}
