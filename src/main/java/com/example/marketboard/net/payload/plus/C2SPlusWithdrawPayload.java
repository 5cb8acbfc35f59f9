/*
 * Client request to claim Plus proceeds, naming a currency id and an amount. The currency id goes
 * first as a string of up to 256 characters and the amount follows as a long.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Withdraw (claim) HV Market Board Plus proceeds.
 */
public record C2SPlusWithdrawPayload(String currencyId, long amount) implements CustomPacketPayload {

    public static final Type<C2SPlusWithdrawPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_withdraw"));

    public static final StreamCodec<FriendlyByteBuf, C2SPlusWithdrawPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusWithdrawPayload decode(FriendlyByteBuf buf) {
                    // Java evaluates the constructor arguments left to right, so the string is
                    // read before the long, matching encode's order.
                    return new C2SPlusWithdrawPayload(buf.readUtf(256), buf.readLong());
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusWithdrawPayload value) {
                    // A null currency id is sent as an empty string, and writeUtf rejects an id
                    // longer than 256 characters.
                    buf.writeUtf(value.currencyId == null ? "" : value.currencyId, 256);
                    buf.writeLong(value.amount);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
