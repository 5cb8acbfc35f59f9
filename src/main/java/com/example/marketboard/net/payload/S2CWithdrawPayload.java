/*
 * Server reply to a withdraw request carrying how much was moved, as a single long and nothing
 * else.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record S2CWithdrawPayload(long moved) implements CustomPacketPayload {
    public static final Type<S2CWithdrawPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "withdraw_resp"));

    public static final StreamCodec<FriendlyByteBuf, S2CWithdrawPayload> STREAM_CODEC =
            StreamCodec.of((buf, v) -> buf.writeLong(v.moved()), buf -> new S2CWithdrawPayload(buf.readLong()));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
