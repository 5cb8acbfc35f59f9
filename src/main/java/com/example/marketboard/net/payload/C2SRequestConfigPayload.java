/*
 * An empty payload known only by its marketboard:cfg TYPE. Neither side of the codec touches the
 * buffer, so the record carries no data.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRequestConfigPayload() implements CustomPacketPayload {
    public static final Type<C2SRequestConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "cfg"));
    public static final StreamCodec<FriendlyByteBuf, C2SRequestConfigPayload> STREAM_CODEC = new StreamCodec<>() {
        // Decode and encode both leave the buffer untouched; adding a field means changing both,
        // in the same order.
        @Override public C2SRequestConfigPayload decode(FriendlyByteBuf buf) { return new C2SRequestConfigPayload(); }
        @Override public void encode(FriendlyByteBuf buf, C2SRequestConfigPayload v) { }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
