/*
 * Shared encoders and decoders for Plus payloads, covering price lists of at most three currency
 * and amount pairs and balance maps from currency id to long. Price lists can be written from
 * either the server-side or the client-side entry type, and read back into whichever one the
 * receiving side uses. Both price readers clamp the count to the range 0 to 3 that the writer
 * keeps, and the balance reader clamps its count to 64 and filters entries as it reads.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.hv.MarketBoardPlusState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Shared (de)serializers for HV Market Board Plus payloads.
 */
public final class NetBufUtilPlus {
    private NetBufUtilPlus() {}

    /**
     * Takes an untyped list so that server and client price entries share one writer.
     */
    public static void writePriceList(FriendlyByteBuf buf, List<?> price) {
        if (price == null) {
            buf.writeVarInt(0);
            return;
        }

        // At most three entries are written. For example, a list of five entries writes a count of
        // 3 and only the first three pairs.
        int n = Math.min(3, price.size());
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            Object o = price.get(i);
            String cur = "";
            int amt = 0;
            // An element of neither price type is still written, as an empty currency and amount
            // 0, so the count stays equal to the pairs that follow.
            if (o instanceof MarketBoardPlusState.PriceEntry pe) {
                cur = pe.currencyId();
                amt = pe.amount();
            } else if (o instanceof ClientMarketBoardPlusData.PriceEntry pe) {
                cur = pe.currencyId();
                amt = pe.amount();
            }
            // Each pair is a currency string of up to 256 characters followed by a varint amount,
            // with a null currency written as empty.
            buf.writeUtf(cur == null ? "" : cur, 256);
            buf.writeVarInt(amt);
        }
    }

    public static List<ClientMarketBoardPlusData.PriceEntry> readClientPriceList(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        // A negative count reads no entries, and a count above three reads only three, matching
        // the writer's cap.
        n = Math.max(0, Math.min(3, n));

        List<ClientMarketBoardPlusData.PriceEntry> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            String cur = buf.readUtf(256);
            int amt = buf.readVarInt();
            out.add(new ClientMarketBoardPlusData.PriceEntry(cur, amt));
        }
        return out;
    }

    public static List<MarketBoardPlusState.PriceEntry> readServerPriceList(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        // Same layout and clamping as the client reader, but it builds the server-side entry type.
        n = Math.max(0, Math.min(3, n));

        List<MarketBoardPlusState.PriceEntry> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            String cur = buf.readUtf(256);
            int amt = buf.readVarInt();
            out.add(new MarketBoardPlusState.PriceEntry(cur, amt));
        }
        return out;
    }

    /**
     * A null or empty map writes only a zero count.
     */
    public static void writeBalanceMap(FriendlyByteBuf buf, Map<String, Long> balances) {
        if (balances == null || balances.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }

        // The writer puts no cap on the count, while readBalanceMap keeps at most 64 entries.
        buf.writeVarInt(balances.size());
        for (Map.Entry<String, Long> e : balances.entrySet()) {
            buf.writeUtf(e.getKey() == null ? "" : e.getKey(), 256);
            // A null key is written as an empty string, which the reader then drops, and a null
            // value is written as 0.
            buf.writeLong(e.getValue() == null ? 0L : e.getValue());
        }
    }

    public static Map<String, Long> readBalanceMap(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        // The count is clamped to 0 to 64, so a negative count yields an empty map.
        n = Math.max(0, Math.min(64, n));
        Map<String, Long> out = new HashMap<>();
        for (int i = 0; i < n; i++) {
            String cur = buf.readUtf(256);
            long v = buf.readLong();
            // Blank currency ids are skipped and negative values are raised to 0; for example, a
            // gold entry of -5 is stored as 0. When a key repeats, the later value replaces the
            // earlier one.
            if (cur != null && !cur.isBlank()) out.put(cur, Math.max(0L, v));
        }
        return out;
    }
}
