/*
 * Client request to create a Plus listing from an inventory slot. It sends the slot index, the
 * quantity to list and a price list of currency and amount pairs, in that order, with the price
 * part shared with the reprice request through NetBufUtilPlus.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Sell (create) an HV Market Board Plus listing.
 */
public record C2SPlusSellPayload(int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> price)
        implements CustomPacketPayload {

    public static final Type<C2SPlusSellPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_sell"));

    public static final StreamCodec<FriendlyByteBuf, C2SPlusSellPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusSellPayload decode(FriendlyByteBuf buf) {
                    // The order slot, quantity, price list must match encode. For example, slot 5,
                    // quantity 16 and one price entry are written as varint 5, varint 16, varint
                    // 1, then that entry's currency string and amount.
                    int slot = buf.readVarInt();
                    int qty = buf.readVarInt();
                    List<ClientMarketBoardPlusData.PriceEntry> price = NetBufUtilPlus.readClientPriceList(buf);
                    return new C2SPlusSellPayload(slot, qty, price);
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusSellPayload value) {
                    buf.writeVarInt(value.slot);
                    buf.writeVarInt(value.quantity);
                    // Only the first three price entries are sent, and a null list is sent as zero
                    // entries.
                    NetBufUtilPlus.writePriceList(buf, value.price);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
