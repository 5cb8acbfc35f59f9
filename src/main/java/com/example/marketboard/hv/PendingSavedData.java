package com.example.marketboard.hv;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/** What both boards' saved data share: items and chat messages queued for a player. */
public abstract class PendingSavedData extends SavedData {
    protected static final Codec<Map<UUID, List<ItemStack>>> PENDING_ITEMS_CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, ItemStack.CODEC.listOf());
    protected static final Codec<Map<UUID, List<String>>> PENDING_MSGS_CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.STRING.listOf());

    protected final Map<UUID, List<ItemStack>> pendingItems = new HashMap<>();
    protected final Map<UUID, List<String>> pendingMsgs = new HashMap<>();

    protected PendingSavedData(Map<UUID, List<ItemStack>> items, Map<UUID, List<String>> msgs) {
        items.forEach((k, v) -> pendingItems.put(k, new ArrayList<>(v)));
        msgs.forEach((k, v) -> pendingMsgs.put(k, new ArrayList<>(v)));
    }

    /** Queues an item for the player; the time is when it was queued. */
    public void addPendingItem(UUID player, ItemStack stack, long nowMs) {
        if (stack.isEmpty()) return;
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
                MarketBoardUtil.insertIntoInventory(player, st);
                if (st.isEmpty()) it.remove();
            }
            if (items.isEmpty()) pendingItems.remove(player.getUUID());
            setDirty();
        }
        List<String> msgs = pendingMsgs.remove(player.getUUID());
        if (msgs != null) {
            for (String m : msgs) player.sendSystemMessage(Component.literal(m.strip()));
            setDirty();
        }
    }
}
