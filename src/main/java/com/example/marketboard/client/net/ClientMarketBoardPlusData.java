/*
 * Holds the multi-currency client cache: prices are lists of currency/amount pairs, balances are
 * kept per currency id, and the config carries up to 16 allowed currencies with icons. All state
 * is static and guarded by the class monitor through synchronized static methods, and the getters
 * return copies. getCurrencyStack resolves an id to an icon by checking the cache, then the
 * configured icons, then the item registry, and getCurrencyDisplayName builds on that result.
 * getWithdrawCurrencies merges the allowed ids with any currency that has a positive balance.
 */
package com.example.marketboard.client.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ClientMarketBoardPlusData {

    private ClientMarketBoardPlusData() {}

    /* =========================
     * Data model (UI)
     * ========================= */

    public record PriceEntry(String currencyId, int amount) {}
    /**
     * The price is a list so that one listing can cost amounts in several currencies.
     */
    public record ListingEntry(UUID id, ItemStack stack, List<PriceEntry> price, String sellerName) {}
    public record MyListingEntry(UUID id, ItemStack stack, List<PriceEntry> price, long createdAtMs) {}

    /* =========================
     * Cached state (client)
     * ========================= */

    private static final List<ListingEntry> listings = new ArrayList<>();
    private static final List<MyListingEntry> myListings = new ArrayList<>();

    /**
     * A LinkedHashMap keeps the order the balances arrived in, which getBalances and
     * getWithdrawCurrencies both preserve.
     */
    private static final Map<String, Long> balances = new LinkedHashMap<>();

    // Config + currency availability
    private static final List<ItemStack> allowedCurrencyIcons = new ArrayList<>();
    /**
     * allowedCurrencyIds and allowedCurrencyIcons are parallel by index. setConfig always appends
     * to both together.
     */
    private static final List<String> allowedCurrencyIds = new ArrayList<>();
    // Cached stacks resolved from currency ids
    private static final Map<String, ItemStack> iconCache = new HashMap<>();
    private static boolean soundEnabled = true;

    // Last status
    private static boolean lastOk = true;
    private static String lastStatus = "";

    /* =========================
     * Listing getters/setters
     * ========================= */

    public static synchronized void setListings(List<ListingEntry> l) {
        listings.clear();
        if (l != null) listings.addAll(l);
    }

    public static synchronized List<ListingEntry> getListings() {
        return new ArrayList<>(listings);
    }

    public static synchronized void setMyListings(List<MyListingEntry> l) {
        myListings.clear();
        if (l != null) myListings.addAll(l);
    }

    public static synchronized List<MyListingEntry> getMyListings() {
        return new ArrayList<>(myListings);
    }

    /* =========================
     * Balance getters/setters
     * ========================= */

    public static synchronized void setBalances(Map<String, Long> b) {
        balances.clear();
        if (b != null) {
            for (var e : b.entrySet()) {
                String id = e.getKey();
                if (id == null || id.isBlank()) continue;
                // Null and blank keys are skipped, a null value becomes 0, and negative values are
                // clamped. For example, {"a":-3,"b":null,"":5} is stored as {a=0,b=0}.
                balances.put(id, Math.max(0L, e.getValue() == null ? 0L : e.getValue()));
            }
        }
    }

    public static synchronized Map<String, Long> getBalances() {
        return new LinkedHashMap<>(balances);
    }

    public static synchronized long getBalance(String currencyId) {
        if (currencyId == null) return 0L;
        // A currency with no cached entry reads as 0.
        return balances.getOrDefault(currencyId, 0L);
    }

    /* =========================
     * Config + sound
     * ========================= */

    public static synchronized void setConfig(List<ItemStack> icons, List<String> ids, boolean sound) {
        allowedCurrencyIcons.clear();
        allowedCurrencyIds.clear();
        iconCache.clear();

        List<ItemStack> srcIcons = (icons == null) ? List.of() : icons;
        List<String> srcIds = (ids == null) ? List.of() : ids;

        // Only index pairs present in both lists are used, up to 16. For example, 20 ids and 18
        // icons give n = 16, and the rest are dropped.
        int n = Math.min(16, Math.min(srcIcons.size(), srcIds.size()));
        for (int i = 0; i < n; i++) {
            String id = srcIds.get(i);
            // Skipping a blank id also skips its icon, which keeps the two lists aligned.
            if (id == null || id.isBlank()) continue;

            allowedCurrencyIds.add(id);
            ItemStack st = srcIcons.get(i);
            // A null icon is stored as EMPTY so that indices still line up with the ids.
            allowedCurrencyIcons.add(st == null ? ItemStack.EMPTY : st.copy());

            // Se l'icona è valida, la salviamo anche nella cache puntata dall'id
            if (st != null && !st.isEmpty()) {
                iconCache.put(id, st.copy());
            }
        }

        soundEnabled = sound;
    }

    /** Icons aligned with allowedCurrencyIds */
    public static synchronized List<ItemStack> getAllowedCurrencyIcons() {
        List<ItemStack> out = new ArrayList<>(allowedCurrencyIcons.size());
        for (ItemStack st : allowedCurrencyIcons) out.add(st == null ? ItemStack.EMPTY : st.copy());
        return out;
    }

    /** The allowed currency ids from the config */
    public static synchronized List<String> getAllowedCurrencyIds() {
        return new ArrayList<>(allowedCurrencyIds);
    }

    /**
     * Same as getAllowedCurrencyIds().
     */
    public static synchronized List<String> getAllowedCurrencies() {
        return new ArrayList<>(allowedCurrencyIds);
    }

    /**
     * Allowed currencies plus any currency with a positive cached balance.
     */
    public static synchronized List<String> getWithdrawCurrencies() {
        // Allowed ids come first in config order. Currencies with a positive balance are appended
        // after them, and the set drops duplicates.
        LinkedHashSet<String> set = new LinkedHashSet<>(allowedCurrencyIds);
        for (var e : balances.entrySet()) {
            if (e.getValue() != null && e.getValue() > 0L) set.add(e.getKey());
        }
        // Cap the result at 16 entries.
        List<String> out = new ArrayList<>(set);
        // Because allowed ids come first, 16 allowed ids plus 3 positive extras return only the 16
        // allowed ones.
        if (out.size() > 16) return new ArrayList<>(out.subList(0, 16));
        return out;
    }

    public static synchronized boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Reads the same flag as isSoundEnabled.
     */
    public static synchronized boolean isBlockSoundEnabled() {
        return soundEnabled;
    }

    /* =========================
     * Status getters/setters
     * ========================= */

    public static synchronized void setLastStatus(boolean ok, String msg) {
        lastOk = ok;
        lastStatus = (msg == null) ? "" : msg;
    }

    public static synchronized boolean getLastOk() {
        return lastOk;
    }

    public static synchronized String getLastStatus() {
        return lastStatus;
    }

    /* =========================
     * Currency display helpers
     * ========================= */

    /**
     * Restituisce lo stack/icona associato a una currencyId.
     *
     * - prima cerca nella config (cache in iconCache e icone configurate)
     * - poi cerca l'item nel registry in base all'id (Identifier -> item registry)
     * - se ancora non trova nulla, ritorna EMPTY
     */
    public static ItemStack getCurrencyStack(String currencyId) {
        // A null or blank id returns EMPTY without touching the cache.
        if (currencyId == null || currencyId.isBlank()) return ItemStack.EMPTY;

        // 1) Cache/config
        synchronized (ClientMarketBoardPlusData.class) {
            ItemStack cached = iconCache.get(currencyId);
            if (cached != null && !cached.isEmpty()) return cached.copy();

            // cerca tra le icone della config e aggiorna la cache
            for (int i = 0; i < allowedCurrencyIds.size() && i < allowedCurrencyIcons.size(); i++) {
                if (currencyId.equals(allowedCurrencyIds.get(i))) {
                    ItemStack st = allowedCurrencyIcons.get(i);
                    if (st != null && !st.isEmpty()) {
                        iconCache.put(currencyId, st.copy());
                        return st.copy();
                    }
                }
            }
        }

        // 2) Fallback via Identifier registry (formato tipico "namespace:path")
        Identifier id = Identifier.tryParse(currencyId);
        if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
            Item item = BuiltInRegistries.ITEM.getValue(id);
            // AIR is excluded because a stack of it is empty.
            if (item != null && item != Items.AIR) {
                ItemStack st = new ItemStack(item);
                synchronized (ClientMarketBoardPlusData.class) {
                    // Caching here lets the next call return at step 1. A lookup that fails is not
                    // cached, so it queries the registry again on every call.
                    iconCache.put(currencyId, st.copy());
                }
                return st;
            }
        }

        // 3) Nessuna icona
        return ItemStack.EMPTY;
    }

    public static String getCurrencyDisplayName(String currencyId) {
        ItemStack st = getCurrencyStack(currencyId);
        if (!st.isEmpty()) return st.getHoverName().getString();

        // fallback: mostra l'id (più leggibile del nulla)
        return (currencyId == null || currencyId.isBlank()) ? "?" : currencyId;
    }
}
