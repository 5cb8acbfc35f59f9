/*
 * Holds the regular board's saved state in overworld storage: the listings kept by BoardSavedData,
 * each player's stored currency balance, queued items and messages, and four admin settings. The
 * codec writes all of them under fixed keys, and every mutating method here calls setDirty so the
 * change gets saved. A sale goes from createListing to buyListing, which takes currency items from
 * the buyer, hands over the item and credits the seller's balance; tryWithdrawCurrency later
 * debits that balance. Only the seller or a player with OP level 2 may reprice or remove a
 * listing.
 */
package com.example.marketboard.hv;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Market Board data of the overworld: listings, stored balances, queued items and the admin settings. */
public class MarketBoardState extends BoardSavedData<MarketBoardState.ListingData> {
    /**
     * Inclusive upper bound for prices on create and reprice; the lower bound is 1.
     */
    public static final int MAX_PRICE = 999999;

    /**
     * createdAtMs is wall-clock milliseconds taken at creation; a reprice keeps it unchanged.
     */
    public record ListingData(UUID id, UUID seller, ItemStack stack, int price, long createdAtMs) implements Listing {
        static final Codec<ListingData> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.STRING_CODEC.fieldOf("id").forGetter(ListingData::id),
                UUIDUtil.STRING_CODEC.fieldOf("seller").forGetter(ListingData::seller),
                ItemStack.CODEC.fieldOf("stack").forGetter(ListingData::stack),
                Codec.INT.fieldOf("price").forGetter(ListingData::price),
                Codec.LONG.fieldOf("created").forGetter(ListingData::createdAtMs)
        ).apply(i, ListingData::new));
    }

    public enum RepriceOutcome { OK, INVALID_PRICE, NOT_FOUND, NOT_OWNER }

    /**
     * RETURNED means the item went into the inventory, QUEUED means it was added to pending items,
     * and FAIL means the listing was missing or the player was not allowed.
     */
    public enum RemoveOutcome { RETURNED, QUEUED, FAIL }

    /**
     * Every key is read with fieldOf, so each one must be present in saved data.
     */
    public static final Codec<MarketBoardState> CODEC = RecordCodecBuilder.create(i -> i.group(
            ListingData.CODEC.listOf().fieldOf("listings").forGetter(s -> s.listings),
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.LONG).fieldOf("balances").forGetter(s -> s.balances),
            PENDING_ITEMS_CODEC.fieldOf("pending_items").forGetter(s -> s.pendingItems),
            PENDING_MSGS_CODEC.fieldOf("pending_msgs").forGetter(s -> s.pendingMsgs),
            Codec.BOOL.fieldOf("self_buy").forGetter(s -> s.selfBuyAllowed),
            Codec.INT.fieldOf("max_listings").forGetter(s -> s.maxListingsPerPlayer),
            Codec.STRING.fieldOf("currency").forGetter(s -> s.currencyItemId),
            Codec.BOOL.fieldOf("block_sound").forGetter(s -> s.blockSoundEnabled)
    ).apply(i, MarketBoardState::new));

    /**
     * Saved under the name "marketboard"; when nothing is stored, the no-argument constructor
     * supplies the defaults.
     */
    public static final SavedDataType<MarketBoardState> TYPE =
            new SavedDataType<>("marketboard", MarketBoardState::new, CODEC, null);

    private final Map<UUID, Long> balances;
    private boolean selfBuyAllowed;
    private int maxListingsPerPlayer;
    private String currencyItemId;
    private boolean blockSoundEnabled;

    public MarketBoardState() {
        // Defaults: self-buy off, 10 listings per player, diamond as currency, block sound on.
        this(List.of(), Map.of(), Map.of(), Map.of(), false, 10, "minecraft:diamond", true);
    }

    private MarketBoardState(List<ListingData> listings, Map<UUID, Long> balances,
                             Map<UUID, List<ItemStack>> pendingItems, Map<UUID, List<String>> pendingMsgs,
                             boolean selfBuy, int maxListings, String currency, boolean blockSound) {
        super(listings, pendingItems, pendingMsgs);
        // Copied into a HashMap because the Map.of default, and possibly the decoded map, cannot
        // be changed.
        this.balances = new HashMap<>(balances);
        this.selfBuyAllowed = selfBuy;
        this.maxListingsPerPlayer = maxListings;
        this.currencyItemId = currency;
        this.blockSoundEnabled = blockSound;
    }

    public static MarketBoardState getAnyOverworld(MinecraftServer server) {
        // Always the overworld's storage, so there is one shared state whatever dimension a board
        // stands in.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /* Listings */

    public boolean createListing(ServerPlayer seller, ItemStack stack, int price) {
        if (stack.isEmpty() || price < 1 || price > MAX_PRICE) return false;
        // The stack is copied so later changes to the caller's stack leave the listing alone; new
        // listings go to index 0, newest first.
        listings.add(0, new ListingData(UUID.randomUUID(), seller.getUUID(), stack.copy(), price, System.currentTimeMillis()));
        setDirty();
        return true;
    }

    /** Takes the price from the buyer, gives the item (or drops it), credits the seller, removes the listing. */
    public boolean buyListing(ServerPlayer buyer, UUID listingId) {
        // Prunes by the current time before the lookup.
        pruneExpired(System.currentTimeMillis());
        Optional<ListingData> opt = findListing(listingId);
        if (opt.isEmpty()) return false;
        ListingData l = opt.get();
        // Currency is taken before anything is given; removeItems is all-or-nothing, so a buyer
        // who is short leaves everything as it was.
        if (!MarketBoardUtil.removeItems(buyer, getCurrencyItem(), l.price())) return false;
        // Gives a copy of the listed stack; whatever does not fit is dropped at the buyer's feet.
        MarketBoardUtil.giveOrDrop(buyer, l.stack().copy());
        // The seller gets a balance credit, not items, so this works while the seller is offline.
        addBalance(l.seller(), l.price());
        listings.remove(l);
        setDirty();
        return true;
    }

    public RepriceOutcome tryUpdateListingPriceAtomic(ServerPlayer player, UUID listingId, int newPrice) {
        // Checks run in order: price range, then whether the listing exists, then ownership.
        if (newPrice < 1 || newPrice > MAX_PRICE) return RepriceOutcome.INVALID_PRICE;
        Optional<ListingData> opt = findListing(listingId);
        if (opt.isEmpty()) return RepriceOutcome.NOT_FOUND;
        ListingData l = opt.get();
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) return RepriceOutcome.NOT_OWNER;
        // Records cannot be changed, so a copy with the new price replaces the old one at the same
        // index, keeping its place in the list.
        listings.set(listings.indexOf(l), new ListingData(l.id(), l.seller(), l.stack(), newPrice, l.createdAtMs()));
        setDirty();
        return RepriceOutcome.OK;
    }

    /** Owner or OP2: the item goes back into the inventory, or is queued when it does not fit. */
    public RemoveOutcome removeListingToPlayerOrPending(ServerPlayer player, UUID listingId, long now) {
        Optional<ListingData> opt = findListing(listingId);
        if (opt.isEmpty()) return RemoveOutcome.FAIL;
        ListingData l = opt.get();
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) return RemoveOutcome.FAIL;
        // The listing is removed and marked dirty before delivery, so it is gone on both branches
        // below.
        listings.remove(l);
        setDirty();
        ItemStack st = l.stack().copy();
        // The whole stack is checked first, so it is either fully inserted or fully queued, never
        // split.
        if (MarketBoardUtil.canFullyInsertInventory(player, st)) {
            MarketBoardUtil.insertIntoInventory(player, st);
            return RemoveOutcome.RETURNED;
        }
        addPendingItem(player.getUUID(), st, now);
        return RemoveOutcome.QUEUED;
    }

    /* Balances */

    public long getBalance(UUID player) {
        // A player with no entry reads as 0.
        return balances.getOrDefault(player, 0L);
    }

    public void addBalance(UUID player, long amount) {
        balances.merge(player, amount, Long::sum);
        setDirty();
    }

    public boolean tryWithdrawCurrency(UUID player, long amount) {
        long bal = getBalance(player);
        // Refuses zero, negative amounts and anything over the balance; a balance of 5 minus 5
        // leaves an entry of 0.
        if (amount <= 0 || amount > bal) return false;
        balances.put(player, bal - amount);
        setDirty();
        return true;
    }

    /* Settings, shared with the Plus board */

    public boolean isSelfBuyAllowed() {
        return selfBuyAllowed;
    }

    public void setSelfBuyAllowed(boolean v) {
        selfBuyAllowed = v;
        setDirty();
    }

    public int getMaxListingsPerPlayer() {
        return maxListingsPerPlayer;
    }

    public void setMaxListingsPerPlayer(int v) {
        maxListingsPerPlayer = v;
        setDirty();
    }

    public Item getCurrencyItem() {
        Identifier id = Identifier.tryParse(currencyItemId);
        // Falls back to diamond when the stored id cannot be parsed or is not a registered item.
        return id != null && BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.getValue(id) : Items.DIAMOND;
    }

    public String getCurrencyItemIdString() {
        return currencyItemId;
    }

    /** Refuses an id that is not an item. */
    public boolean setCurrencyItemId(String id) {
        Identifier key = Identifier.tryParse(id);
        // Air is refused as well, so the stored currency is always a real item.
        if (key == null || !BuiltInRegistries.ITEM.containsKey(key) || BuiltInRegistries.ITEM.getValue(key) == Items.AIR) {
            return false;
        }
        // Stored in full form, so "emerald" is saved as "minecraft:emerald".
        currencyItemId = key.toString();
        setDirty();
        return true;
    }

    public boolean isBlockSoundEnabled() {
        return blockSoundEnabled;
    }

    public void setBlockSoundEnabled(boolean v) {
        blockSoundEnabled = v;
        setDirty();
    }
}
