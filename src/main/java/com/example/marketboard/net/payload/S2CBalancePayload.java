/*
 * Carries one long balance under the marketboard:bal_resp TYPE, written with writeLong and read
 * with readLong.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record S2CBalancePayload(long balance) implements CustomPacketPayload {
    public static final Type<S2CBalancePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "bal_resp"));
    public static final StreamCodec<FriendlyByteBuf, S2CBalancePayload> STREAM_CODEC = new StreamCodec<>() {
        // The balance travels as a fixed eight-byte long, so negatives and values past int range
        // survive the round trip without truncation.
        @Override public S2CBalancePayload decode(FriendlyByteBuf buf) { return new S2CBalancePayload(buf.readLong()); }
        @Override public void encode(FriendlyByteBuf buf, S2CBalancePayload v) { buf.writeLong(v.balance()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
