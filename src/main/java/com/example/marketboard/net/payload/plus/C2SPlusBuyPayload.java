/*
 * Client request to buy one Plus listing, identified only by its UUID. The codec writes and reads
 * nothing but that id through NetBufUtil, and the plus_buy type identifier tells the receiver
 * which action was asked for.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.NetBufUtil;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Buy an HV Market Board Plus listing.
 */
public record C2SPlusBuyPayload(UUID listingId) implements CustomPacketPayload {

    public static final Type<C2SPlusBuyPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_buy"));

    /**
     * An anonymous StreamCodec whose decode and encode must stay exact mirrors; adding a field to
     * one side without the other would shift every later read.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusBuyPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusBuyPayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusBuyPayload(NetBufUtil.readUUID(buf));
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusBuyPayload value) {
                    NetBufUtil.writeUUID(buf, value.listingId);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
