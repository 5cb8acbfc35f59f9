/*
 * Holds a single manage flag, written and read as one boolean byte. The wire body is the same as
 * OpenScreenS2CPayload's, so only the marketboard:open_plus TYPE tells the two apart.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record OpenPlusScreenS2CPayload(boolean manage) implements CustomPacketPayload {
    public static final Type<OpenPlusScreenS2CPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "open_plus"));
    public static final StreamCodec<FriendlyByteBuf, OpenPlusScreenS2CPayload> STREAM_CODEC = new StreamCodec<>() {
        // Decode reads exactly the one boolean that encode wrote, so the body is always a single
        // byte.
        @Override public OpenPlusScreenS2CPayload decode(FriendlyByteBuf buf) { return new OpenPlusScreenS2CPayload(buf.readBoolean()); }
        @Override public void encode(FriendlyByteBuf buf, OpenPlusScreenS2CPayload value) { buf.writeBoolean(value.manage()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
