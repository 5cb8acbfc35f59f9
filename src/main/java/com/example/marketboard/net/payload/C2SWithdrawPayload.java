/*
 * Carries one long amount as a fixed eight-byte value via writeLong and readLong, so any long,
 * negative or beyond int range, round-trips unchanged.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SWithdrawPayload(long amount) implements CustomPacketPayload {
    public static final Type<C2SWithdrawPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "withdraw"));
    public static final StreamCodec<FriendlyByteBuf, C2SWithdrawPayload> STREAM_CODEC = new StreamCodec<>() {
        // Unlike the VarInt fields in sibling payloads, the amount always costs eight bytes, even
        // for a small value such as 1.
        @Override public C2SWithdrawPayload decode(FriendlyByteBuf buf) { return new C2SWithdrawPayload(buf.readLong()); }
        @Override public void encode(FriendlyByteBuf buf, C2SWithdrawPayload v) { buf.writeLong(v.amount()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
