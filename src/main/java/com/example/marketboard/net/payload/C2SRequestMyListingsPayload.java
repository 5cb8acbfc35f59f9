/*
 * An empty payload whose whole meaning is its marketboard:my TYPE. The codec writes and reads no
 * bytes, and type() returns that TYPE so the networking layer can pick this codec.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRequestMyListingsPayload() implements CustomPacketPayload {
    public static final Type<C2SRequestMyListingsPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "my"));
    public static final StreamCodec<FriendlyByteBuf, C2SRequestMyListingsPayload> STREAM_CODEC = new StreamCodec<>() {
        // No bytes are read, so every decoded instance equals every other.
        @Override public C2SRequestMyListingsPayload decode(FriendlyByteBuf buf) { return new C2SRequestMyListingsPayload(); }
        @Override public void encode(FriendlyByteBuf buf, C2SRequestMyListingsPayload v) { }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
