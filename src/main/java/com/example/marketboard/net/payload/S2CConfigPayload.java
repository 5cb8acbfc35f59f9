/*
 * Bundles a currency item stack, a currency id string and a sound flag. Encode writes them in that
 * order, the stack through NetBufUtil, and decode reads them into locals in the same sequence
 * before building the record.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record S2CConfigPayload(ItemStack currencyStack, String currencyId, boolean soundEnabled) implements CustomPacketPayload {
    public static final Type<S2CConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "cfg_resp"));
    public static final StreamCodec<FriendlyByteBuf, S2CConfigPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override public S2CConfigPayload decode(FriendlyByteBuf buf) {
            ItemStack stack = NetBufUtil.readItemStack(buf);
            String id = buf.readUtf();
            boolean sound = buf.readBoolean();
            return new S2CConfigPayload(stack, id, sound);
        }

        @Override public void encode(FriendlyByteBuf buf, S2CConfigPayload v) {
            // A null stack is replaced by ItemStack.EMPTY, so the encoder always has a stack to
            // write.
            NetBufUtil.writeItemStack(buf, v.currencyStack() == null ? ItemStack.EMPTY : v.currencyStack());
            // A null currency id is sent as "minecraft:diamond", so the receiver gets that default
            // rather than an empty string.
            buf.writeUtf(v.currencyId() == null ? "minecraft:diamond" : v.currencyId());
            buf.writeBoolean(v.soundEnabled());
        }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
