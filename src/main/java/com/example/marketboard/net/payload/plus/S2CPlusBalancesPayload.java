/*
 * Carries a map of currency ids to balance amounts from server to client under the plus_bal id.
 * The codec hands all reading and writing to the NetBufUtilPlus balance-map helpers, so the wire
 * layout is set there.
 */
package com.example.marketboard.net.payload.plus;

import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record S2CPlusBalancesPayload(Map<String, Long> balances) implements CustomPacketPayload {
  public static final Type<S2CPlusBalancesPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_bal"));

  public static final StreamCodec<FriendlyByteBuf, S2CPlusBalancesPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override public S2CPlusBalancesPayload decode(FriendlyByteBuf buf) {
      return new S2CPlusBalancesPayload(NetBufUtilPlus.readBalanceMap(buf));
    }
    @Override public void encode(FriendlyByteBuf buf, S2CPlusBalancesPayload v) {
      // Encode and decode use the matching helper pair, which lets the map round-trip unchanged.
      NetBufUtilPlus.writeBalanceMap(buf, v.balances());
    }
  };

  @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
