/*
 * Carries the server's answer listing a player's own market listings, each entry holding an id, an
 * item stack, a price and a creation time in milliseconds. The encoder writes a count and then
 * each entry's four fields in a fixed order, and the decoder reads them back in that same order,
 * so the two lambdas must change together.
 */
package com.example.marketboard.net.payload;

import com.example.marketboard.client.net.ClientMarketBoardData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record S2CMyListingsPayload(List<ClientMarketBoardData.MyListingEntry> entries)
        implements CustomPacketPayload {

    public static final Type<S2CMyListingsPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("marketboard", "my_resp"));

    public static final StreamCodec<FriendlyByteBuf, S2CMyListingsPayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, v) -> {
                        // A null list is sent as zero entries, and the decoder always builds a new
                        // list, so a received payload never holds a null list.
                        List<ClientMarketBoardData.MyListingEntry> list = (v.entries() == null) ? List.of() : v.entries();
                        buf.writeVarInt(list.size());
                        for (ClientMarketBoardData.MyListingEntry e : list) {
                            NetBufUtil.writeUUID(buf, e.id());
                            NetBufUtil.writeItemStack(buf, e.stack());
                            buf.writeVarInt(e.price());
                            buf.writeLong(e.createdAtMs());
                        }
                    },
                    buf -> {
                        int n = buf.readVarInt();
                        // The zero floor and the 512 cap only bound the preallocated capacity,
                        // while the loop still reads n entries. For example, n = 2000 starts with
                        // capacity 512 and grows as entries are added, and a negative n leaves the
                        // list empty.
                        List<ClientMarketBoardData.MyListingEntry> out = new ArrayList<>(Math.max(0, Math.min(n, 512)));
                        for (int i = 0; i < n; i++) {
                            UUID id = NetBufUtil.readUUID(buf);
                            ItemStack st = NetBufUtil.readItemStack(buf);
                            int price = buf.readVarInt();
                            long created = buf.readLong();
                            out.add(new ClientMarketBoardData.MyListingEntry(id, st, price, created));
                        }
                        return new S2CMyListingsPayload(out);
                    }
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
