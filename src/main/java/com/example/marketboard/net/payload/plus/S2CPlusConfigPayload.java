/*
 * Sends the client the currency ids, one icon stack per id, and whether sound is on. The pairs go
 * out interleaved, each id followed by its icon, with the sound flag last.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.NetBufUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record S2CPlusConfigPayload(List<String> currencyIds, List<ItemStack> currencyIcons, boolean soundEnabled) implements CustomPacketPayload {
  public static final Type<S2CPlusConfigPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_cfg"));

  public static final StreamCodec<FriendlyByteBuf, S2CPlusConfigPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override public S2CPlusConfigPayload decode(FriendlyByteBuf buf) {
      int n = buf.readVarInt();
      // Keeps the count between 0 and 16, the same cap that encode applies.
      n = Math.max(0, Math.min(16, n));
      List<String> ids = new ArrayList<>(n);
      List<ItemStack> icons = new ArrayList<>(n);
      for (int i = 0; i < n; i++) {
        ids.add(buf.readUtf(256));
        icons.add(NetBufUtil.readItemStack(buf));
      }
      boolean sound = buf.readBoolean();
      return new S2CPlusConfigPayload(ids, icons, sound);
    }

    @Override public void encode(FriendlyByteBuf buf, S2CPlusConfigPayload v) {
      List<String> ids = v.currencyIds() == null ? List.of() : v.currencyIds();
      List<ItemStack> icons = v.currencyIcons() == null ? List.of() : v.currencyIcons();
      // Only whole pairs are written, up to 16: with 3 ids and 2 icons, n is 2 and the third id is
      // dropped.
      int n = Math.min(16, Math.min(ids.size(), icons.size()));
      buf.writeVarInt(n);
      for (int i = 0; i < n; i++) {
        // A null id is written as an empty string, so the entry still takes its slot beside its
        // icon.
        buf.writeUtf(ids.get(i) == null ? "" : ids.get(i), 256);
        NetBufUtil.writeItemStack(buf, icons.get(i));
      }
      buf.writeBoolean(v.soundEnabled());
    }
  };

  @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
