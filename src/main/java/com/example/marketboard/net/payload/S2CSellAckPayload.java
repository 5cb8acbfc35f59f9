/*
 * Server reply to a sell request: a success flag followed by a message string, written and read in
 * that order.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record S2CSellAckPayload(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<S2CSellAckPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "sell_resp"));

    public static final StreamCodec<FriendlyByteBuf, S2CSellAckPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, v) -> { buf.writeBoolean(v.ok()); buf.writeUtf(v.msg() == null ? "" : v.msg()); },
                    buf -> new S2CSellAckPayload(buf.readBoolean(), buf.readUtf())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
