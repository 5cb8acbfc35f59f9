/*
 * Pairs a listing id with a new price in one payload. Encode writes the id through NetBufUtil and
 * then the price as a VarInt, and decode reads them back in that same order.
 */
package com.example.marketboard.net.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRepricePayload(UUID listingId, int newPrice) implements CustomPacketPayload {
    public static final Type<C2SRepricePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "reprice"));
    public static final StreamCodec<FriendlyByteBuf, C2SRepricePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override public C2SRepricePayload decode(FriendlyByteBuf buf) {
            UUID id = NetBufUtil.readUUID(buf);
            // The price is read after the id because encode writes it second. As a VarInt, 100
            // takes one byte, 300 takes two, and any negative value takes five.
            int p = buf.readVarInt();
            return new C2SRepricePayload(id, p);
        }
        @Override public void encode(FriendlyByteBuf buf, C2SRepricePayload v) {
            NetBufUtil.writeUUID(buf, v.listingId());
            buf.writeVarInt(v.newPrice());
        }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
