/*
 * A payload with no fields, whose meaning comes only from its marketboard:bal TYPE. Encode writes
 * nothing and decode consumes nothing, so each received message becomes a fresh empty record.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRequestBalancePayload() implements CustomPacketPayload {
    public static final Type<C2SRequestBalancePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "bal"));
    public static final StreamCodec<FriendlyByteBuf, C2SRequestBalancePayload> STREAM_CODEC = new StreamCodec<>() {
        // Nothing is read because encode writes nothing; the two must stay in step if a field is
        // ever added.
        @Override public C2SRequestBalancePayload decode(FriendlyByteBuf buf) { return new C2SRequestBalancePayload(); }
        @Override public void encode(FriendlyByteBuf buf, C2SRequestBalancePayload v) { }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
