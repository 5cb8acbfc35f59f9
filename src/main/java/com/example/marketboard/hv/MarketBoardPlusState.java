/*
 * Keeps the Plus board's saved state in the overworld, on top of the shared listing and pending
 * queues. It holds listings priced as a list of currency and amount entries, and per-player
 * balances keyed by currency id. CODEC and TYPE let the game load and save it under
 * marketboard_plus. getAnyOverworld loads or creates the state and attaches the shared
 * MarketBoardState that the settings getters read. Each mutator changes the in-memory collections
 * and calls setDirty.
 */
package com.example.marketboard.hv;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Market Board Plus data of the overworld: listings priced in up to three currencies, balances per currency. */
public class MarketBoardPlusState extends BoardSavedData<MarketBoardPlusState.ListingData> {
    /**
     * Registry ids in namespace:path form, the form getCurrencyItem parses.
     */
    private static final List<String> ALLOWED_CURRENCIES = List.of(
            "minecraft:diamond", "minecraft:emerald", "minecraft:gold_ingot", "minecraft:iron_ingot");

    public record PriceEntry(String currencyId, int amount) {
        static final Codec<PriceEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("currency").forGetter(PriceEntry::currencyId),
                Codec.INT.fieldOf("amount").forGetter(PriceEntry::amount)
        ).apply(i, PriceEntry::new));
    }

    public record ListingData(UUID id, UUID seller, ItemStack stack, List<PriceEntry> price, long createdAtMs) implements Listing {
        static final Codec<ListingData> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.STRING_CODEC.fieldOf("id").forGetter(ListingData::id),
                UUIDUtil.STRING_CODEC.fieldOf("seller").forGetter(ListingData::seller),
                ItemStack.CODEC.fieldOf("stack").forGetter(ListingData::stack),
                PriceEntry.CODEC.listOf().fieldOf("price").forGetter(ListingData::price),
                Codec.LONG.fieldOf("created").forGetter(ListingData::createdAtMs)
        ).apply(i, ListingData::new));
    }

    /**
     * apply hands the decoded fields over by position. The group order must therefore match the
     * private constructor's parameters: listings, balances, pending items, pending messages.
     */
    public static final Codec<MarketBoardPlusState> CODEC = RecordCodecBuilder.create(i -> i.group(
            ListingData.CODEC.listOf().fieldOf("listings").forGetter(s -> s.listings),
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.unboundedMap(Codec.STRING, Codec.LONG))
                    .fieldOf("balances").forGetter(s -> s.balances),
            PENDING_ITEMS_CODEC.fieldOf("pending_items").forGetter(s -> s.pendingItems),
            PENDING_MSGS_CODEC.fieldOf("pending_msgs").forGetter(s -> s.pendingMsgs)
    ).apply(i, MarketBoardPlusState::new));

    public static final SavedDataType<MarketBoardPlusState> TYPE =
            new SavedDataType<>("marketboard_plus", MarketBoardPlusState::new, CODEC, null);

    /**
     * Player UUID to currency id to amount. Each inner map keeps currencies in the order they were
     * first added.
     */
    private final Map<UUID, Map<String, Long>> balances = new HashMap<>();
    // The admin settings live in MarketBoardState and apply to both boards.
    private MarketBoardState settings;

    public MarketBoardPlusState() {
        this(List.of(), Map.of(), Map.of(), Map.of());
    }

    private MarketBoardPlusState(List<ListingData> listings, Map<UUID, Map<String, Long>> balances,
                                 Map<UUID, List<ItemStack>> pendingItems, Map<UUID, List<String>> pendingMsgs) {
        super(listings, pendingItems, pendingMsgs);
        // Inner maps are copied into LinkedHashMaps because decoded or empty maps may not accept
        // merge and put.
        balances.forEach((k, v) -> this.balances.put(k, new LinkedHashMap<>(v)));
    }

    public static MarketBoardPlusState getAnyOverworld(MinecraftServer server) {
        MarketBoardPlusState st = server.overworld().getDataStorage().computeIfAbsent(TYPE);
        // Settings are attached again on each call. The settings getters below therefore need an
        // instance obtained here.
        st.settings = MarketBoardState.getAnyOverworld(server);
        return st;
    }

    /* Listings */

    public void addListing(UUID seller, ItemStack stack, List<PriceEntry> price, long now) {
        // Index 0 keeps the newest listing first. The stack and price are copied so the caller
        // cannot change a stored listing.
        listings.add(0, new ListingData(UUID.randomUUID(), seller, stack.copy(), List.copyOf(price), now));
        setDirty();
    }

    public void removeListing(UUID id) {
        if (listings.removeIf(l -> l.id().equals(id))) setDirty();
    }

    public boolean updatePrice(UUID id, List<PriceEntry> price) {
        Optional<ListingData> opt = findListing(id);
        if (opt.isEmpty()) return false;
        ListingData l = opt.get();
        // Records are immutable, so a new one replaces the old at the same index. The id, stack
        // and creation time stay, so repricing does not restart expiry.
        listings.set(listings.indexOf(l), new ListingData(l.id(), l.seller(), l.stack(), List.copyOf(price), l.createdAtMs()));
        setDirty();
        return true;
    }

    /* Balances per currency */

    public Map<String, Long> getBalancesSnapshot(UUID player) {
        return new LinkedHashMap<>(balances.getOrDefault(player, Map.of()));
    }

    public void addBalance(UUID player, String currencyId, long amount) {
        // merge adds to the stored amount: 5 emeralds plus 3 gives 8. A currency not yet held
        // starts at the amount.
        balances.computeIfAbsent(player, k -> new LinkedHashMap<>()).merge(currencyId, amount, Long::sum);
        setDirty();
    }

    public boolean tryWithdraw(UUID player, String currencyId, long amount) {
        Map<String, Long> bal = balances.get(player);
        long have = bal == null ? 0 : bal.getOrDefault(currencyId, 0L);
        // A player with no map has a balance of 0, so every amount fails here and bal is never
        // null below. With 10 held, 4 leaves 6; 0, a negative amount or 11 returns false.
        if (amount <= 0 || amount > have) return false;
        bal.put(currencyId, have - amount);
        setDirty();
        return true;
    }

    /* Currencies and shared settings */

    public List<String> getAllowedCurrencyIds() {
        return ALLOWED_CURRENCIES;
    }

    public Item getCurrencyItem(String currencyId) {
        Identifier id = Identifier.tryParse(currencyId);
        // An id that does not parse gives air instead of an exception.
        return id == null ? Items.AIR : BuiltInRegistries.ITEM.getValue(id);
    }

    public boolean isSelfBuyAllowed() {
        // These three read the shared MarketBoardState because both boards use one set of
        // settings.
        return settings.isSelfBuyAllowed();
    }

    public int getMaxListingsPerPlayer() {
        return settings.getMaxListingsPerPlayer();
    }

    public boolean isBlockSoundEnabled() {
        return settings.isBlockSoundEnabled();
    }
}
