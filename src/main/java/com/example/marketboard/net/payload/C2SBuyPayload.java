/*
 * Wraps one listing id as a network payload. The codec writes the id through NetBufUtil and reads
 * it back the same way, and type() returns TYPE, the marketboard:buy key that pairs this record
 * with its codec.
 */
package com.example.marketboard.net.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SBuyPayload(UUID listingId) implements CustomPacketPayload {
    public static final Type<C2SBuyPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "buy"));
    public static final StreamCodec<FriendlyByteBuf, C2SBuyPayload> STREAM_CODEC = new StreamCodec<>() {
        // The body is only the listing id, so decode reads exactly what encode writes.
        @Override public C2SBuyPayload decode(FriendlyByteBuf buf) { return new C2SBuyPayload(NetBufUtil.readUUID(buf)); }
        @Override public void encode(FriendlyByteBuf buf, C2SBuyPayload v) { NetBufUtil.writeUUID(buf, v.listingId()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
