package com.example.marketboard.hv;

import com.example.marketboard.command.CommandPerms;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Inventory and player helpers shared by both boards. Only the 36 main slots are used. */
public final class MarketBoardUtil {
    private MarketBoardUtil() {}

    /** True when the main slots have room for {@code amount} of {@code item}. */
    public static boolean canFitItem(Player player, Item item, long amount) {
        // The count is clamped to Integer.MAX_VALUE before the stack is built, so a long amount
        // cannot wrap to a negative count.
        return canFullyInsertInventory(player, new ItemStack(item, (int) Math.min(amount, Integer.MAX_VALUE)));
    }

    /** True when the main slots have room for all of {@code stack}, counting only the stacks that insertIntoInventory merges into. */
    public static boolean canFullyInsertInventory(Player player, ItemStack stack) {
        Inventory inv = player.getInventory();
        int max = stack.getMaxStackSize();
        long room = 0;
        // The loop stops as soon as there is enough room. room is a long, so summing 36 slots
        // cannot overflow.
        for (int i = 0; i < Inventory.INVENTORY_SIZE && room < stack.getCount(); i++) {
            ItemStack s = inv.getItem(i);
            // An empty slot holds a full stack. A matching stack adds only its unused space, and
            // other items add nothing.
            if (s.isEmpty()) room += max;
            else if (ItemStack.isSameItemSameComponents(s, stack)) room += Math.max(0, max - s.getCount());
        }
        return room >= stack.getCount();
    }

    /** Moves what fits of {@code stack} into the inventory, same items first; the stack shrinks by what moved. */
    public static void insertIntoInventory(Player player, ItemStack stack) {
        Inventory inv = player.getInventory();
        int max = stack.getMaxStackSize();
        // The first pass tops up matching stacks and the second fills empty slots. This is the
        // same room that canFullyInsertInventory counts, so a true check means the stack ends
        // empty.
        for (int i = 0; i < Inventory.INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < max) {
                int move = Math.min(stack.getCount(), max - s.getCount());
                s.grow(move);
                stack.shrink(move);
            }
        }
        for (int i = 0; i < Inventory.INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (inv.getItem(i).isEmpty()) {
                int move = Math.min(stack.getCount(), max);
                // Each slot gets its own copy, so slots never share one stack object.
                inv.setItem(i, stack.copyWithCount(move));
                stack.shrink(move);
            }
        }
    }

    /**
     * Counts only the 36 main slots. The offhand and armor are ignored.
     */
    public static boolean hasItem(Player player, Item item, int amount) {
        Inventory inv = player.getInventory();
        long have = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) have += s.getCount();
        }
        return have >= amount;
    }

    /** Removes {@code amount} of {@code item}, all or nothing. */
    public static boolean removeItems(Player player, Item item, int amount) {
        // Checked before anything is taken, so a shortage removes nothing.
        if (!hasItem(player, item, amount)) return false;
        Inventory inv = player.getInventory();
        int left = amount;
        for (int i = 0; i < Inventory.INVENTORY_SIZE && left > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) {
                int take = Math.min(left, s.getCount());
                s.shrink(take);
                left -= take;
            }
        }
        return true;
    }

    /** Inserts what fits, drops the rest at the player's feet. */
    public static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        insertIntoInventory(player, stack);
        if (!stack.isEmpty()) {
            // The leftover is dropped as a copy and then zeroed, so the caller sees an empty
            // stack.
            Block.popResource(player.level(), player.blockPosition(), stack.copy());
            stack.setCount(0);
        }
    }

    /** Online name, else the server's name cache, else the id. */
    public static String resolveSellerName(MinecraftServer server, UUID id) {
        ServerPlayer online = server.getPlayerList().getPlayer(id);
        if (online != null) return online.getName().getString();
        return server.services().nameToIdCache().get(id).map(n -> n.name()).orElse(id.toString());
    }

    public static boolean isOp2(ServerPlayer player) {
        return CommandPerms.hasLevel(player.createCommandSourceStack(), 2);
    }

    /** Queued items and messages of both boards, at login and when a board is opened. */
    public static void deliverPending(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // Both boards' queues are delivered, whichever board was opened.
        MarketBoardState.getAnyOverworld(server).deliverPending(player);
        MarketBoardPlusState.getAnyOverworld(server).deliverPending(player);
    }
}
