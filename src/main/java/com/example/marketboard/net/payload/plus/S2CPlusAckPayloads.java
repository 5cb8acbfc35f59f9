/*
 * Defines the server-to-client reply payloads for market actions: four acknowledgements that share
 * one wire layout, a success flag followed by a message of at most 256 characters, and a withdraw
 * result that carries a currency id and a moved amount. Each record pairs a Type identifier in the
 * marketboard namespace with a StreamCodec whose encode and decode handle the same fields in the
 * same order. On the wire, only the Type tells the four acknowledgements apart.
 */
package com.example.marketboard.net.payload.plus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class S2CPlusAckPayloads {
  /**
   * Only a holder for the nested records, so it cannot be instantiated.
   */
  private S2CPlusAckPayloads() {}

  public record BuyAck(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<BuyAck> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_buy_ack"));
    public static final StreamCodec<FriendlyByteBuf, BuyAck> STREAM_CODEC = new StreamCodec<>() {
      @Override public BuyAck decode(FriendlyByteBuf buf) {
        // Reads in the order encode writes: the flag first, then the string under the same
        // 256-character limit.
        return new BuyAck(buf.readBoolean(), buf.readUtf(256));
      }
      @Override public void encode(FriendlyByteBuf buf, BuyAck v) {
        buf.writeBoolean(v.ok());
        // A null message is sent as an empty string, so the receiver gets "" rather than null;
        // this 256 limit must stay equal to the one in decode.
        buf.writeUtf(v.msg() == null ? "" : v.msg(), 256);
      }
    };

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
  }

  public record SellAck(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<SellAck> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_sell_ack"));
    public static final StreamCodec<FriendlyByteBuf, SellAck> STREAM_CODEC = new StreamCodec<>() {
      @Override public SellAck decode(FriendlyByteBuf buf) {
        return new SellAck(buf.readBoolean(), buf.readUtf(256));
      }
      @Override public void encode(FriendlyByteBuf buf, SellAck v) {
        buf.writeBoolean(v.ok());
        buf.writeUtf(v.msg() == null ? "" : v.msg(), 256);
      }
    };

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
  }

  public record RemoveAck(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<RemoveAck> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_remove_ack"));
    public static final StreamCodec<FriendlyByteBuf, RemoveAck> STREAM_CODEC = new StreamCodec<>() {
      @Override public RemoveAck decode(FriendlyByteBuf buf) {
        return new RemoveAck(buf.readBoolean(), buf.readUtf(256));
      }
      @Override public void encode(FriendlyByteBuf buf, RemoveAck v) {
        buf.writeBoolean(v.ok());
        buf.writeUtf(v.msg() == null ? "" : v.msg(), 256);
      }
    };

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
  }

  public record RepriceAck(boolean ok, String msg) implements CustomPacketPayload {
    public static final Type<RepriceAck> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_reprice_ack"));
    public static final StreamCodec<FriendlyByteBuf, RepriceAck> STREAM_CODEC = new StreamCodec<>() {
      @Override public RepriceAck decode(FriendlyByteBuf buf) {
        return new RepriceAck(buf.readBoolean(), buf.readUtf(256));
      }
      @Override public void encode(FriendlyByteBuf buf, RepriceAck v) {
        buf.writeBoolean(v.ok());
        buf.writeUtf(v.msg() == null ? "" : v.msg(), 256);
      }
    };

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
  }

  /**
   * Unlike the acknowledgements, the string comes first here, followed by the amount as a fixed
   * eight-byte long.
   */
  public record WithdrawResult(String currencyId, long moved) implements CustomPacketPayload {
    public static final Type<WithdrawResult> TYPE = new Type<>(Identifier.fromNamespaceAndPath("marketboard", "plus_withdraw_res"));
    public static final StreamCodec<FriendlyByteBuf, WithdrawResult> STREAM_CODEC = new StreamCodec<>() {
      @Override public WithdrawResult decode(FriendlyByteBuf buf) {
        return new WithdrawResult(buf.readUtf(256), buf.readLong());
      }
      @Override public void encode(FriendlyByteBuf buf, WithdrawResult v) {
        // A null currency id goes out as an empty string, under the same 256 limit the decoder
        // uses.
        buf.writeUtf(v.currencyId() == null ? "" : v.currencyId(), 256);
        buf.writeLong(v.moved());
      }
    };

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
  }
}
