/*
 * Wraps one listing id as a network payload under the marketboard:remove key. The wire layout is
 * the same as C2SBuyPayload's, so only TYPE tells the two apart. The id is written and read
 * through NetBufUtil.
 */
package com.example.marketboard.net.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRemovePayload(UUID listingId) implements CustomPacketPayload {
    public static final Type<C2SRemovePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "remove"));
    public static final StreamCodec<FriendlyByteBuf, C2SRemovePayload> STREAM_CODEC = new StreamCodec<>() {
        // Decode mirrors encode: the body is the id alone.
        @Override public C2SRemovePayload decode(FriendlyByteBuf buf) { return new C2SRemovePayload(NetBufUtil.readUUID(buf)); }
        @Override public void encode(FriendlyByteBuf buf, C2SRemovePayload v) { NetBufUtil.writeUUID(buf, v.listingId()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
