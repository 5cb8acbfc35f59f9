/*
 * Holds one manage flag encoded as a single boolean. type() returns the marketboard:open TYPE,
 * which is the only thing separating it on the wire from OpenPlusScreenS2CPayload and its
 * identical layout.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenScreenS2CPayload(boolean manage) implements CustomPacketPayload {
    public static final Type<OpenScreenS2CPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "open"));
    public static final StreamCodec<FriendlyByteBuf, OpenScreenS2CPayload> STREAM_CODEC = new StreamCodec<>() {
        // The boolean is the entire body, so decode and encode must change together if fields are
        // added.
        @Override public OpenScreenS2CPayload decode(FriendlyByteBuf buf) { return new OpenScreenS2CPayload(buf.readBoolean()); }
        @Override public void encode(FriendlyByteBuf buf, OpenScreenS2CPayload value) { buf.writeBoolean(value.manage()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
