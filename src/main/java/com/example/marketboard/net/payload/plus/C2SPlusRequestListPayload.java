/*
 * Client request for the Plus listings, carrying one search query string as its only field.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SPlusRequestListPayload(String query) implements CustomPacketPayload {

    public static final Type<C2SPlusRequestListPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_req_list"));

    /**
     * Both directions use a 128-character limit. A null query is sent as an empty string, writeUtf
     * rejects a longer query instead of cutting it, and readUtf rejects an incoming string over
     * the limit.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestListPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRequestListPayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusRequestListPayload(buf.readUtf(128));
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRequestListPayload value) {
                    buf.writeUtf(value.query() == null ? "" : value.query(), 128);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
