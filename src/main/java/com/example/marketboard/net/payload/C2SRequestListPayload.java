/*
 * Carries one query string. Encode writes it with writeUtf and decode reads it back with readUtf,
 * so the text travels as a length-prefixed UTF-8 string under the marketboard:list key.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SRequestListPayload(String query) implements CustomPacketPayload {
    public static final Type<C2SRequestListPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "list"));
    public static final StreamCodec<FriendlyByteBuf, C2SRequestListPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override public C2SRequestListPayload decode(FriendlyByteBuf buf) { return new C2SRequestListPayload(buf.readUtf()); }
        // A null query is sent as the empty string, so the receiving side decodes "" and cannot
        // tell null from empty.
        @Override public void encode(FriendlyByteBuf buf, C2SRequestListPayload v) { buf.writeUtf(v.query() == null ? "" : v.query()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
