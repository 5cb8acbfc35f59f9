/*
 * Carries a success flag and a message text. Encode writes the boolean and then the string, and
 * decode reads them in the same order because Java evaluates the constructor arguments left to
 * right.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record S2CBuyAckPayload(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<S2CBuyAckPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "buy_resp"));
    public static final StreamCodec<FriendlyByteBuf, S2CBuyAckPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override public S2CBuyAckPayload decode(FriendlyByteBuf buf) { return new S2CBuyAckPayload(buf.readBoolean(), buf.readUtf()); }
        // A null msg is sent as "", so the receiver always gets a non-null, possibly empty,
        // message.
        @Override public void encode(FriendlyByteBuf buf, S2CBuyAckPayload v) { buf.writeBoolean(v.ok()); buf.writeUtf(v.msg() == null ? "" : v.msg()); }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
