/*
 * Packs three ints (slot, quantity and price) into one payload. Each is written as a VarInt in
 * that order and read back in the same order.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record C2SSellPayload(int slot, int quantity, int price) implements CustomPacketPayload {
    public static final Type<C2SSellPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "sell"));
    public static final StreamCodec<FriendlyByteBuf, C2SSellPayload> STREAM_CODEC = new StreamCodec<>() {
        // Java evaluates constructor arguments left to right, so the three readVarInt calls fill
        // slot, quantity and price in the order encode wrote them. For example, slot 5, quantity
        // 64 and price 300 cost 1 + 1 + 2 = 4 bytes.
        @Override public C2SSellPayload decode(FriendlyByteBuf buf) { return new C2SSellPayload(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()); }
        @Override public void encode(FriendlyByteBuf buf, C2SSellPayload v) {
            buf.writeVarInt(v.slot());
            buf.writeVarInt(v.quantity());
            buf.writeVarInt(v.price());
        }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
