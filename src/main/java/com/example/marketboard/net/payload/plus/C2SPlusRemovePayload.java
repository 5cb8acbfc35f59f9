/*
 * Client request to cancel one Plus listing, carrying only the listing's UUID. It shares its wire
 * layout with the buy request, so the plus_remove type identifier alone separates the two actions
 * on the receiving side.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.NetBufUtil;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Remove (cancel) an HV Market Board Plus listing.
 */
public record C2SPlusRemovePayload(UUID listingId) implements CustomPacketPayload {

    public static final Type<C2SPlusRemovePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_remove"));

    /**
     * Decode and encode each touch only the UUID through NetBufUtil, so the payload's byte form is
     * just that id.
     */
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRemovePayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRemovePayload decode(FriendlyByteBuf buf) {
                    return new C2SPlusRemovePayload(NetBufUtil.readUUID(buf));
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRemovePayload value) {
                    NetBufUtil.writeUUID(buf, value.listingId);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
