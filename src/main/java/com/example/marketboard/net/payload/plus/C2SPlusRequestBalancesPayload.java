/*
 * Client request for the player's currency balances. The payload has no fields, so its meaning
 * rests entirely on the plus_req_bal type identifier.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client -> Server: request my currency balances.
 */
public record C2SPlusRequestBalancesPayload() implements CustomPacketPayload {

    public static final Type<C2SPlusRequestBalancesPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_req_bal"));

    /**
     * Encoding writes zero bytes and decoding reads none, each side just building a fresh empty
     * record; a field added later has to be handled in both methods at once.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestBalancesPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRequestBalancesPayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusRequestBalancesPayload();
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRequestBalancesPayload value) {
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
