/*
 * Client request to change the price of one Plus listing. The wire form is the listing UUID
 * followed by a price list of currency and amount pairs, and both halves rely on shared helpers so
 * that sell and reprice requests encode prices the same way.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.net.payload.NetBufUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Reprice an HV Market Board Plus listing.
 */
public record C2SPlusRepricePayload(UUID listingId, List<ClientMarketBoardPlusData.PriceEntry> price)
        implements CustomPacketPayload {

    public static final Type<C2SPlusRepricePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_reprice"));

    public static final StreamCodec<FriendlyByteBuf, C2SPlusRepricePayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public C2SPlusRepricePayload decode(FriendlyByteBuf buf) {
                    UUID id = NetBufUtil.readUUID(buf);
                    // The price list is read with the client-side entry type and holds at most
                    // three entries, matching the writer's cap.
                    List<ClientMarketBoardPlusData.PriceEntry> price = NetBufUtilPlus.readClientPriceList(buf);
                    return new C2SPlusRepricePayload(id, price);
                }

                @Override
                public void encode(FriendlyByteBuf buf, C2SPlusRepricePayload value) {
                    // The UUID must come before the price list because decode reads them in this
                    // order.
                    NetBufUtil.writeUUID(buf, value.listingId);
                    // A null price list is sent as zero entries, and any entries past the third
                    // are dropped.
                    NetBufUtilPlus.writePriceList(buf, value.price);
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
