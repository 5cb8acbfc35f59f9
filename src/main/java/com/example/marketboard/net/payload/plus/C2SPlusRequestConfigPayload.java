/*
 * Client request for the Plus section's configuration. Like the balance request it carries no
 * fields, and only the plus_req_cfg type identifier distinguishes it.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client -> Server: request Plus section config.
 */
public record C2SPlusRequestConfigPayload() implements CustomPacketPayload {

    public static final Type<C2SPlusRequestConfigPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_req_cfg"));

    /**
     * The empty encode and the decode that consumes nothing must stay in step, because any byte
     * written here would be left unread by the other side.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestConfigPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRequestConfigPayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusRequestConfigPayload();
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRequestConfigPayload value) {
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
