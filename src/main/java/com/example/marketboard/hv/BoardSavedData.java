/*
 * Keeps the state shared by both boards' saved data: a mutable list of listings and, per player
 * UUID, queues of item stacks and chat strings waiting for that player. Subclasses supply the
 * listing record and pass decoded data to the constructor, which copies it into mutable
 * collections. pruneExpired moves old listings into the seller's item queue. deliverPending later
 * drains both queues for an online player.
 */
package com.example.marketboard.hv;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/** What both boards' saved data share: listings (newest first), and items and chat messages queued for a player. */
public abstract class BoardSavedData<L extends BoardSavedData.Listing> extends SavedData {
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The 7L keeps the product
     * in long arithmetic.
     */
    public static final long EXPIRY_MS = 7L * 24 * 60 * 60 * 1000;

    /** A listing of either board. */
    public interface Listing {
        UUID id();

        UUID seller();

        ItemStack stack();

        long createdAtMs();
    }

    /**
     * Both codecs write each player UUID as a string map key, so subclass codecs can save
     * pendingItems and pendingMsgs.
     */
    protected static final Codec<Map<UUID, List<ItemStack>>> PENDING_ITEMS_CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, ItemStack.CODEC.listOf());
    protected static final Codec<Map<UUID, List<String>>> PENDING_MSGS_CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.STRING.listOf());

    protected final List<L> listings;
    protected final Map<UUID, List<ItemStack>> pendingItems = new HashMap<>();
    protected final Map<UUID, List<String>> pendingMsgs = new HashMap<>();

    /**
     * Every list is copied because callers may pass immutable collections, such as the List.of()
     * and Map.of() from the Plus state's empty constructor, and the adds and removes below would
     * then fail.
     */
    protected BoardSavedData(List<L> listings, Map<UUID, List<ItemStack>> items, Map<UUID, List<String>> msgs) {
        this.listings = new ArrayList<>(listings);
        items.forEach((k, v) -> pendingItems.put(k, new ArrayList<>(v)));
        msgs.forEach((k, v) -> pendingMsgs.put(k, new ArrayList<>(v)));
    }

    public List<L> getListingsSnapshot() {
        return List.copyOf(listings);
    }

    public List<L> getListingsFor(UUID seller) {
        return listings.stream().filter(l -> l.seller().equals(seller)).toList();
    }

    public int countListings(UUID seller) {
        return getListingsFor(seller).size();
    }

    public Optional<L> findListing(UUID id) {
        return listings.stream().filter(l -> l.id().equals(id)).findFirst();
    }

    /** Listings older than 7 days leave the board; their items are queued for the seller. */
    public void pruneExpired(long now) {
        // The explicit iterator allows removal while looping. The test is strict: a listing
        // created at 0 stays at now = 604,800,000 and goes at 604,800,001.
        for (Iterator<L> it = listings.iterator(); it.hasNext(); ) {
            L l = it.next();
            if (now - l.createdAtMs() > EXPIRY_MS) {
                it.remove();
                addPendingItem(l.seller(), l.stack(), now);
            }
        }
    }

    /** Queues an item for the player; the time is when it was queued. */
    public void addPendingItem(UUID player, ItemStack stack, long nowMs) {
        if (stack.isEmpty()) return;
        // Empty stacks are dropped. A copy is stored so later changes to the caller's stack do not
        // reach the queue.
        pendingItems.computeIfAbsent(player, k -> new ArrayList<>()).add(stack.copy());
        setDirty();
    }

    public void addPendingMsg(UUID player, String msg) {
        pendingMsgs.computeIfAbsent(player, k -> new ArrayList<>()).add(msg);
        setDirty();
    }

    /** Queued items go into the inventory as far as they fit, the rest stays queued; messages go to chat. */
    public void deliverPending(ServerPlayer player) {
        List<ItemStack> items = pendingItems.get(player.getUUID());
        if (items != null) {
            for (Iterator<ItemStack> it = items.iterator(); it.hasNext(); ) {
                ItemStack st = it.next();
                // A stack the insert has emptied leaves the queue; what remains of any other stays
                // queued for the next delivery.
                MarketBoardUtil.insertIntoInventory(player, st);
                if (st.isEmpty()) it.remove();
            }
            // Dropping an emptied list keeps served players out of the map and out of the saved
            // data.
            if (items.isEmpty()) pendingItems.remove(player.getUUID());
            setDirty();
        }
        // The whole message queue is taken off in one step and sent with surrounding whitespace
        // stripped.
        List<String> msgs = pendingMsgs.remove(player.getUUID());
        if (msgs != null) {
            for (String m : msgs) player.sendSystemMessage(Component.literal(m.strip()));
            setDirty();
        }
    }
}
