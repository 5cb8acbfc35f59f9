/*
 * Sends the client the market listing: for each entry, its UUID, item stack, price list and seller
 * name, in that order. Both sides cap the entry count at 5000 and the seller name at 64
 * characters, so the field order and the limits must change together.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.net.payload.NetBufUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record S2CPlusListPayload(List<Entry> entries) implements CustomPacketPayload {
  /**
   * One listing row; price holds MarketBoardPlusState.PriceEntry values, written with
   * writePriceList and read back with readServerPriceList.
   */
  public record Entry(UUID id, ItemStack stack, List<MarketBoardPlusState.PriceEntry> price, String sellerName) {}

  public static final Type<S2CPlusListPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_list"));

  public static final StreamCodec<FriendlyByteBuf, S2CPlusListPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override public S2CPlusListPayload decode(FriendlyByteBuf buf) {
      int n = buf.readVarInt();
      // The clamp also sizes the ArrayList, so a very large count never preallocates more than
      // 5000 slots.
      n = Math.max(0, Math.min(5000, n));
      List<Entry> out = new ArrayList<>(n);
      for (int i = 0; i < n; i++) {
        UUID id = NetBufUtil.readUUID(buf);
        ItemStack st = NetBufUtil.readItemStack(buf);
        List<MarketBoardPlusState.PriceEntry> price = NetBufUtilPlus.readServerPriceList(buf);
        String seller = buf.readUtf(64);
        out.add(new Entry(id, st, price, seller));
      }
      return new S2CPlusListPayload(out);
    }

    @Override public void encode(FriendlyByteBuf buf, S2CPlusListPayload v) {
      List<Entry> e = v.entries() == null ? List.of() : v.entries();
      // Same cap as decode, so the written count always matches what is read back.
      int n = Math.min(5000, e.size());
      buf.writeVarInt(n);
      // With 6000 entries, n is 5000, so only the first 5000 are sent.
      for (Entry it : e.subList(0, n)) {
        NetBufUtil.writeUUID(buf, it.id());
        NetBufUtil.writeItemStack(buf, it.stack());
        NetBufUtilPlus.writePriceList(buf, it.price());
        // A null seller name goes out as an empty string.
        buf.writeUtf(it.sellerName() == null ? "" : it.sellerName(), 64);
      }
    }
  };

  @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
