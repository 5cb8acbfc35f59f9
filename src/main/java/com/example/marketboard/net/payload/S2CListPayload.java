/*
 * Sends a VarInt count followed by that many listing entries, each made of an id, an item stack, a
 * price and a seller name. Decode reads the count and then each entry field by field, in the order
 * encode writes them.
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

public record S2CListPayload(List<ClientMarketBoardData.ListingEntry> entries) implements CustomPacketPayload {
    public static final Type<S2CListPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "list_resp"));
    public static final StreamCodec<FriendlyByteBuf, S2CListPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override public S2CListPayload decode(FriendlyByteBuf buf) {
            int n = buf.readVarInt();
            // The initial capacity is clamped to the range 0 to 512, so the count cannot force a
            // large allocation up front. For example, n = 3 gives capacity 3, while n = 100000
            // gives 512 and the list grows as entries arrive. A negative n gives 0, and the loop
            // never runs.
            List<ClientMarketBoardData.ListingEntry> out = new ArrayList<>(Math.max(0, Math.min(n, 512)));
            for (int i = 0; i < n; i++) {
                UUID id = NetBufUtil.readUUID(buf);
                ItemStack st = NetBufUtil.readItemStack(buf);
                int price = buf.readVarInt();
                String seller = buf.readUtf();
                out.add(new ClientMarketBoardData.ListingEntry(id, st, price, seller));
            }
            return new S2CListPayload(out);
        }

        @Override public void encode(FriendlyByteBuf buf, S2CListPayload v) {
            // A null entries list is encoded as a count of zero, which decodes to an empty list
            // rather than null.
            List<ClientMarketBoardData.ListingEntry> list = v.entries() == null ? List.of() : v.entries();
            buf.writeVarInt(list.size());
            for (ClientMarketBoardData.ListingEntry e : list) {
                NetBufUtil.writeUUID(buf, e.id());
                NetBufUtil.writeItemStack(buf, e.stack());
                buf.writeVarInt(e.price());
                // A null seller name is sent as "", so decoded entries always carry a non-null
                // name.
                buf.writeUtf(e.sellerName() == null ? "" : e.sellerName());
            }
        }
    };
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
