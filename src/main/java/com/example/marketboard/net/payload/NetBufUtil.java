package com.example.marketboard.net.payload;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public final class NetBufUtil {
    private NetBufUtil() {}

    // --- UUID en dos longs ---
    public static void writeUUID(FriendlyByteBuf buf, UUID id) {
        // Always 16 bytes, most significant half first. readUUID must read in this same order.
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
    }

    public static UUID readUUID(FriendlyByteBuf buf) {
        long msb = buf.readLong();
        long lsb = buf.readLong();
        return new UUID(msb, lsb);
    }

    // --- ItemStack portable: usa OPTIONAL stream si hay Registry, o métodos legacy por reflexión ---
    public static void writeItemStack(FriendlyByteBuf buf, ItemStack stack) {
        // A null stack is encoded as EMPTY, so every later path gets a non-null stack.
        if (stack == null) stack = ItemStack.EMPTY;
        // 1) Camino RegistryFriendly
        if (buf instanceof RegistryFriendlyByteBuf rbuf) {
            // The optional codec is the one that can also encode EMPTY.
            ItemStack.OPTIONAL_STREAM_CODEC.encode(rbuf, stack);
            return;
        }
        // 2) Camino legacy: FriendlyByteBuf#writeItem si existe
        try {
            // Any failure, including a missing method, falls through to the next path.
            Method m = buf.getClass().getMethod("writeItem", ItemStack.class);
            m.invoke(buf, stack);
            return;
        } catch (Throwable ignored) {}

        // 3) Camino legacy: writeItemStack(ItemStack) si existe
        try {
            Method m = buf.getClass().getMethod("writeItemStack", ItemStack.class);
            m.invoke(buf, stack);
            return;
        } catch (Throwable ignored) {}

        // 4) Camino legacy: writeItemStack(ItemStack, boolean) si existe
        try {
            for (Method m : buf.getClass().getMethods()) {
                if (m.getName().equals("writeItemStack")) {
                    Class<?>[] p = m.getParameterTypes();
                    // Only an exact (ItemStack, boolean) signature matches.
                    if (p.length == 2 && p[0] == ItemStack.class && p[1] == boolean.class) {
                        m.invoke(buf, stack, true);
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {}

        // 5) Fallback: sin forma de serializar el stack, escribimos un VarInt 0.
        buf.writeVarInt(0);
    }

    public static ItemStack readItemStack(FriendlyByteBuf buf) {
        // The paths are tried in the same order as in writeItemStack, so a given buffer type reads
        // the same format it wrote.
        if (buf instanceof RegistryFriendlyByteBuf rbuf) {
            return ItemStack.OPTIONAL_STREAM_CODEC.decode(rbuf);
        }
        // Legacy: FriendlyByteBuf#readItem si existe
        try {
            Method m = buf.getClass().getMethod("readItem");
            Object r = m.invoke(buf);
            // A result that is not an ItemStack falls through to the next path.
            if (r instanceof ItemStack) return (ItemStack) r;
        } catch (Throwable ignored) {}

        // Legacy: readItemStack() si existe
        try {
            Method m = buf.getClass().getMethod("readItemStack");
            Object r = m.invoke(buf);
            if (r instanceof ItemStack) return (ItemStack) r;
        } catch (Throwable ignored) {}

        // Legacy: readItemStack(boolean) si existe
        try {
            for (Method m : buf.getClass().getMethods()) {
                if (m.getName().equals("readItemStack")) {
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == 1 && p[0] == boolean.class) {
                        Object r = m.invoke(buf, true);
                        if (r instanceof ItemStack) return (ItemStack) r;
                    }
                }
            }
        } catch (Throwable ignored) {}

        // Fallback: devolvemos EMPTY (no podemos reconstruir sin registry).
        try {
            // Consumes exactly the one VarInt that the writer's fallback emits, so the fields
            // after it stay aligned. The result is EMPTY whatever the value.
            int count = buf.readVarInt(); // consumimos algo para no desalinear el stream
            if (count <= 0) return ItemStack.EMPTY;
        } catch (Throwable ignored) {}
        return ItemStack.EMPTY;
    }
}
