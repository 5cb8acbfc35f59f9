/*
 * Client request for the player's own Plus listings. The payload carries no data, and the
 * plus_req_my type identifier is the entire message.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SPlusRequestMyListingsPayload() implements CustomPacketPayload {

    public static final Type<C2SPlusRequestMyListingsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_req_my"));

    /**
     * Nothing is written or read, so decode simply returns a new empty record; any future field
     * needs matching changes in both methods.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestMyListingsPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRequestMyListingsPayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusRequestMyListingsPayload();
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRequestMyListingsPayload value) {
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
