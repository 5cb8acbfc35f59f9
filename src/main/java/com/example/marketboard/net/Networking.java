/*
 * Registers the "marketboard" payloads and runs the server side of two parallel markets: a
 * single-currency board kept in MarketBoardState and a multi-currency plus board kept in
 * MarketBoardPlusState. Each client-to-server handler defers to the main thread with enqueueWork,
 * confirms a ServerPlayer and server, calls a handle or send method, answers with an ack payload
 * and, on success, pushes refreshed list, listing or balance payloads. Client-bound payloads are
 * unpacked and passed by reflection to static methods of ClientPacketHandlers, looked up by name
 * and parameter types, but only when the Minecraft client class can be loaded. The class keeps no
 * mutable fields, and every server method fetches the saved state afresh from the server.
 * sendToServer is the client-side way out: it sends through the client connection by reflection
 * and falls back to a scan of PacketDistributor.
 */
package com.example.marketboard.net;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SRequestBalancePayload;
import com.example.marketboard.net.payload.C2SRequestConfigPayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SRequestMyListingsPayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;
import com.example.marketboard.net.payload.S2CBalancePayload;
import com.example.marketboard.net.payload.S2CBuyAckPayload;
import com.example.marketboard.net.payload.S2CConfigPayload;
import com.example.marketboard.net.payload.S2CListPayload;
import com.example.marketboard.net.payload.S2CMyListingsPayload;
import com.example.marketboard.net.payload.S2CRemoveAckPayload;
import com.example.marketboard.net.payload.S2CRepriceAckPayload;
import com.example.marketboard.net.payload.S2CSellAckPayload;
import com.example.marketboard.net.payload.S2CWithdrawPayload;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRemovePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRepricePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestBalancesPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestConfigPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;
import com.example.marketboard.net.payload.plus.C2SPlusWithdrawPayload;
import com.example.marketboard.net.payload.plus.S2CPlusAckPayloads;
import com.example.marketboard.net.payload.plus.S2CPlusBalancesPayload;
import com.example.marketboard.net.payload.plus.S2CPlusConfigPayload;
import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Central registrar for mod payloads.
 *
 * Client-bound payloads are dispatched to the client handler class via reflection,
 * so this shared class does not reference it directly.
 */
public final class Networking {
    /**
     * Version string handed to the registrar for every payload below; client and server must
     * register the same value for their payload sets to pair up.
     */
    private static final String PROTOCOL = "1";

    /**
     * Only static members are used, so the private constructor keeps instances from being created.
     */
    private Networking() {}

    /**
     * Must be subscribed to RegisterPayloadHandlersEvent, since all it does is read that event's
     * registrar. Both directions are registered on every side, so one class serves client and
     * dedicated server; client-bound handlers reach client code only through invokeClient, which
     * returns at once where the client class is absent.
     */
    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // Every registration below goes through this one registrar, scoped to the "marketboard" id
        // and the PROTOCOL version.
        PayloadRegistrar r = event.registrar("marketboard").versioned(PROTOCOL);

        // Client -> Server
        r.playToServer(
                C2SRequestListPayload.TYPE,
                C2SRequestListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // The lambda runs later on the main thread via enqueueWork, so state and
                    // inventories are touched in step with the game tick. The player is read
                    // there, and anything that is not a ServerPlayer is dropped without reply.
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        // The server comes from the player's level; a null server ends the request
                        // with no answer, as in every handler below.
                        MinecraftServer srv = sp.level().getServer();
                        // The raw query is passed on as sent; sendList trims and lowercases it and
                        // treats null as no filter.
                        if (srv != null) sendList(srv, sp, payload.query());
                    }
                })
        );
        // Balance, own-listings and config requests follow the same pattern: one snapshot payload
        // goes back and no ack is sent.
        r.playToServer(
                C2SRequestBalancePayload.TYPE,
                C2SRequestBalancePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendBalance(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SRequestMyListingsPayload.TYPE,
                C2SRequestMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendMyListings(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SRequestConfigPayload.TYPE,
                C2SRequestConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendConfig(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SBuyPayload.TYPE,
                C2SBuyPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    // Mutating handlers use early returns instead of nesting, but they apply the
                    // same thread, player and server checks.
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // The ack always goes out first. On success the full board is resent with an
                    // empty query and the balance refreshed, so any search filter on the client is
                    // not reapplied by this refresh.
                    BuyResult res = handleBuy(srv, sp, payload.listingId());
                    sendToPlayer(sp, new S2CBuyAckPayload(res.ok, res.msg));
                    if (res.ok) {
                        sendList(srv, sp, "");
                        sendBalance(srv, sp);
                    }
                })
                
        );
        r.playToServer(
                C2SSellPayload.TYPE,
                C2SSellPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // Slot, quantity and price come straight from the client and are checked
                    // inside handleSellFromInventorySlot before any item moves.
                    SellResult res = handleSellFromInventorySlot(srv, sp, payload.slot(), payload.quantity(), payload.price());
                    sendToPlayer(sp, new S2CSellAckPayload(res.ok, res.msg));
                    if (res.ok) {
                        sendMyListings(srv, sp);
                        // Success refreshes the seller's own listings and then the unfiltered
                        // board, because the new listing belongs in both views.
                        sendList(srv, sp, "");
                    }
                })
        );
        r.playToServer(
                C2SWithdrawPayload.TYPE,
                C2SWithdrawPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // moved is what was actually delivered. It can be less than requested, or 0
                    // when the request was refused; the balance is resent either way, so the
                    // client sees any amount credited back.
                    long moved = handleWithdraw(srv, sp, payload.amount());
                    sendToPlayer(sp, new S2CWithdrawPayload(moved));
                    sendBalance(srv, sp);
                })
        );
        r.playToServer(
                C2SRemovePayload.TYPE,
                C2SRemovePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    MarketBoardState.RemoveOutcome res = handleRemove(srv, sp, payload.listingId());
                    // Any outcome other than FAIL counts as success. RETURNED gets the
                    // item-returned text, and every other successful outcome is reported as
                    // queued.
                    boolean ok = res != MarketBoardState.RemoveOutcome.FAIL;
                    String msg = ok
                            ? (res == MarketBoardState.RemoveOutcome.RETURNED ? "Listing removed: item returned." : "Inventory full: item placed in queue.")
                            : "Unable to remove this listing.";
                    sendToPlayer(sp, new S2CRemoveAckPayload(ok, msg));
                    if (ok) {
                        sendMyListings(srv, sp);
                        sendList(srv, sp, "");
                    }
                })
        );
        r.playToServer(
                C2SRepricePayload.TYPE,
                C2SRepricePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // Price and ownership checks happen inside the state's atomic update; this
                    // handler only relays the result and refreshes both views on success.
                    RepriceResult res = handleReprice(srv, sp, payload.listingId(), payload.newPrice());
                    sendToPlayer(sp, new S2CRepriceAckPayload(res.ok, res.msg));
                    if (res.ok) {
                        sendMyListings(srv, sp);
                        sendList(srv, sp, "");
                    }
                })
        );

        // ------------------------------------------------------------
        // Plus storage (multi-currency) - C2S
        // ------------------------------------------------------------
        r.playToServer(
                C2SPlusRequestListPayload.TYPE,
                C2SPlusRequestListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // The plus handlers mirror the single-currency ones one for one, but they read
                    // MarketBoardPlusState and answer with the plus payload types.
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendPlusList(srv, sp, payload.query());
                    }
                })
        );
        r.playToServer(
                C2SPlusRequestBalancesPayload.TYPE,
                C2SPlusRequestBalancesPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendPlusBalances(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SPlusRequestMyListingsPayload.TYPE,
                C2SPlusRequestMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendPlusMyListings(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SPlusRequestConfigPayload.TYPE,
                C2SPlusRequestConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (p instanceof ServerPlayer sp) {
                        MinecraftServer srv = sp.level().getServer();
                        if (srv != null) sendPlusConfig(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SPlusBuyPayload.TYPE,
                C2SPlusBuyPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // On success the buyer gets the unfiltered plus board and fresh balances;
                    // handlePlusBuy notifies the seller itself.
                    BuyResult res = handlePlusBuy(srv, sp, payload.listingId());
                    sendToPlayer(sp, new S2CPlusAckPayloads.BuyAck(res.ok, res.msg));
                    if (res.ok) {
                        sendPlusList(srv, sp, "");
                        sendPlusBalances(srv, sp);
                    }
                })
        );
        r.playToServer(
                C2SPlusSellPayload.TYPE,
                C2SPlusSellPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // The price arrives as a client-side list of currency entries; it is
                    // converted, capped and validated in handlePlusSellFromInventorySlot.
                    SellResult res = handlePlusSellFromInventorySlot(srv, sp, payload.slot(), payload.quantity(), payload.price());
                    sendToPlayer(sp, new S2CPlusAckPayloads.SellAck(res.ok, res.msg));
                    if (res.ok) {
                        sendPlusMyListings(srv, sp);
                        sendPlusList(srv, sp, "");
                    }
                })
        );
        r.playToServer(
                C2SPlusWithdrawPayload.TYPE,
                C2SPlusWithdrawPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    long moved = handlePlusWithdraw(srv, sp, payload.currencyId(), payload.amount());
                    // The currency id is echoed exactly as the client sent it, so the client can
                    // match the delivered amount to the currency it asked for.
                    sendToPlayer(sp, new S2CPlusAckPayloads.WithdrawResult(payload.currencyId(), moved));
                    sendPlusBalances(srv, sp);
                })
        );
        r.playToServer(
                C2SPlusRemovePayload.TYPE,
                C2SPlusRemovePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // Plus removal returns only a boolean, so this ack cannot tell a returned item
                    // from a queued one. The queued case is reported through a pending message
                    // recorded by handlePlusRemove.
                    boolean ok = handlePlusRemove(srv, sp, payload.listingId());
                    sendToPlayer(sp, new S2CPlusAckPayloads.RemoveAck(ok, ok ? "Listing removed." : "Unable to remove this listing."));
                    if (ok) {
                        sendPlusMyListings(srv, sp);
                        sendPlusList(srv, sp, "");
                    }
                })
        );
        r.playToServer(
                C2SPlusRepricePayload.TYPE,
                C2SPlusRepricePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    Player p = ctx.player();
                    if (!(p instanceof ServerPlayer sp)) return;
                    MinecraftServer srv = sp.level().getServer();
                    if (srv == null) return;
                    // handlePlusReprice supplies its own messages for permission, currency and
                    // empty-price failures.
                    RepriceResult res = handlePlusReprice(srv, sp, payload.listingId(), payload.price());
                    sendToPlayer(sp, new S2CPlusAckPayloads.RepriceAck(res.ok, res.msg));
                    if (res.ok) {
                        sendPlusMyListings(srv, sp);
                        sendPlusList(srv, sp, "");
                    }
                })
        );


        // Server -> Client handlers are on the client side (separate client class).
        r.playToClient(
                OpenScreenS2CPayload.TYPE,
                OpenScreenS2CPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleOpen", new Class<?>[]{boolean.class}, new Object[]{payload.manage()}))
        );
        // Each client-bound handler unpacks the record fields into an Object array. Its order must
        // match the Class array and the public static method of that name on ClientPacketHandlers.
        r.playToClient(
                OpenPlusScreenS2CPayload.TYPE,
                OpenPlusScreenS2CPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleOpenPlus", new Class<?>[]{boolean.class}, new Object[]{payload.manage()}))
        );
        // Parameter classes must equal the declared ones exactly: List.class matches a method
        // taking List, not one taking ArrayList. If getMethod fails, the update is dropped without
        // a trace.
        r.playToClient(
                S2CListPayload.TYPE,
                S2CListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleList", new Class<?>[]{List.class}, new Object[]{payload.entries()}))
        );
        // long.class names the primitive parameter, and Method.invoke unboxes the boxed Long in
        // the argument array.
        r.playToClient(
                S2CBalancePayload.TYPE,
                S2CBalancePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleBalance", new Class<?>[]{long.class}, new Object[]{payload.balance()}))
        );
        r.playToClient(
                S2CMyListingsPayload.TYPE,
                S2CMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleMyListings", new Class<?>[]{List.class}, new Object[]{payload.entries()}))
        );
        r.playToClient(
                S2CBuyAckPayload.TYPE,
                S2CBuyAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleBuyAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CSellAckPayload.TYPE,
                S2CSellAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleSellAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CRemoveAckPayload.TYPE,
                S2CRemoveAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleRemoveAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CRepriceAckPayload.TYPE,
                S2CRepriceAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleRepriceAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        // The arguments are the currency stack, the currency id string and the sound flag, in the
        // order the client method declares them.
        r.playToClient(
                S2CConfigPayload.TYPE,
                S2CConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleConfig", new Class<?>[]{ItemStack.class, String.class, boolean.class}, new Object[]{payload.currencyStack(), payload.currencyId(), payload.soundEnabled()}))
        );
        r.playToClient(
                S2CWithdrawPayload.TYPE,
                S2CWithdrawPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleWithdraw", new Class<?>[]{long.class}, new Object[]{payload.moved()}))
        );

        // Plus storage (multi-currency) - S2C
        r.playToClient(
                S2CPlusListPayload.TYPE,
                S2CPlusListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusList", new Class<?>[]{List.class}, new Object[]{payload.entries()}))
        );
        r.playToClient(
                S2CPlusBalancesPayload.TYPE,
                S2CPlusBalancesPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusBalances", new Class<?>[]{Map.class}, new Object[]{payload.balances()}))
        );
        r.playToClient(
                S2CPlusMyListingsPayload.TYPE,
                S2CPlusMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusMyListings", new Class<?>[]{List.class}, new Object[]{payload.entries()}))
        );
        // Icons are passed before ids here, so the client method must declare its two List
        // parameters in that order.
        r.playToClient(
                S2CPlusConfigPayload.TYPE,
                S2CPlusConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient(
                        "handlePlusConfig",
                        new Class<?>[]{List.class, List.class, boolean.class},
                        new Object[]{payload.currencyIcons(), payload.currencyIds(), payload.soundEnabled()}
                ))
        );
        r.playToClient(
                S2CPlusAckPayloads.BuyAck.TYPE,
                S2CPlusAckPayloads.BuyAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusBuyAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CPlusAckPayloads.SellAck.TYPE,
                S2CPlusAckPayloads.SellAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusSellAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CPlusAckPayloads.RemoveAck.TYPE,
                S2CPlusAckPayloads.RemoveAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusRemoveAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        r.playToClient(
                S2CPlusAckPayloads.RepriceAck.TYPE,
                S2CPlusAckPayloads.RepriceAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusRepriceAck", new Class<?>[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()}))
        );
        // Withdraw results carry the currency id first, then the delivered amount.
        r.playToClient(
                S2CPlusAckPayloads.WithdrawResult.TYPE,
                S2CPlusAckPayloads.WithdrawResult.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusWithdraw", new Class<?>[]{String.class, long.class}, new Object[]{payload.currencyId(), payload.moved()}))
        );
    }

    // =========================
    // Client reflection bridge
    // =========================

    private static void invokeClient(String method, Class<?>[] sig, Object[] args) {
        // Returns at once where the client main class cannot be loaded, as on a dedicated server.
        // The handler class and method are looked up again on every call with nothing cached. With
        // initialize=false, the handler class's static initializers wait until the first invoke.
        if (!isClient()) return;
        try {
            Class<?> c = Class.forName(
                    "com.example.marketboard.net.ClientPacketHandlers",
                    false,
                    Networking.class.getClassLoader()
            );
            // getMethod finds only public methods, and the null receiver passed to invoke requires
            // the target to be static.
            Method m = c.getMethod(method, sig);
            // Catching Throwable also swallows InvocationTargetException, so an exception thrown
            // inside the client handler is lost along with any missing class or method.
            m.invoke(null, args);
        } catch (Throwable ignored) {
            // Client handler class or method unavailable: ignore.
        }
    }

    /**
     * Detects the client by whether the Minecraft client class is visible to this class's loader,
     * without initializing it. Any failure, not only ClassNotFoundException, counts as not a
     * client.
     */
    private static boolean isClient() {
        try {
            Class.forName("net.minecraft.client.Minecraft", false, Networking.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    // =========================
    // Client -> Server send helper
    // =========================

    /**
     * Sends a payload from the client to the server.
     *
     * <p>Sends a {@link net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket}
     * through the current client connection, falling back to a static "server" method of
     * {@link PacketDistributor} if that fails.
     *
     * <p>Reflection keeps this shared class free of direct references to client-only classes.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        // A null payload is ignored silently, as is every failure below; the caller gets no signal
        // when nothing was sent.
        if (payload == null) return;

        // Preferred: send a ServerboundCustomPayloadPacket via the client connection.
        try {
            // Each step is reflective so that this class can load where these client classes do
            // not exist. Any throw along the way jumps to the fallback.
            Class<?> mcCls = Class.forName(
                    "net.minecraft.client.Minecraft",
                    false,
                    Networking.class.getClassLoader()
            );
            Object mc = mcCls.getMethod("getInstance").invoke(null);
            // getConnection is null when the client is not connected to a server, and in that case
            // the code goes straight to the fallback.
            Object conn = mcCls.getMethod("getConnection").invoke(mc);

            if (conn != null) {
                Class<?> pktCls = Class.forName(
                        "net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket",
                        false,
                        Networking.class.getClassLoader()
                );
                // The packet wraps the payload through its one-argument constructor declared with
                // CustomPacketPayload; it is then sent through the connection's send(Packet)
                // method.
                Object pkt = pktCls
                        .getConstructor(Class.forName(
                                "net.minecraft.network.protocol.common.custom.CustomPacketPayload",
                                false,
                                Networking.class.getClassLoader()))
                        .newInstance(payload);

                // conn.send((Packet<?>) pkt)
                conn.getClass()
                        .getMethod("send", Class.forName("net.minecraft.network.protocol.Packet", false, Networking.class.getClassLoader()))
                        .invoke(conn, pkt);
                // Returning here keeps the fallback from sending the same payload a second time.
                return;
            }
        } catch (Throwable ignored) {
            // Fall back below.
        }

        // Last-resort fallback: a "server" overload of PacketDistributor if present.
        try {
            // Scans the public static methods of PacketDistributor for one whose lowercased name
            // contains "server" and whose single parameter accepts this payload, and invokes the
            // first match. getMethods returns methods in no fixed order, so when several qualify,
            // which one runs is not determined.
            for (Method m : PacketDistributor.class.getMethods()) {
                if (!Modifier.isStatic(m.getModifiers())) continue;
                String n = m.getName().toLowerCase();
                if (!n.contains("server")) continue;
                Class<?>[] p = m.getParameterTypes();
                // isInstance tests the payload's runtime class, so a parameter typed
                // CustomPacketPayload or the concrete record type both qualify.
                if (p.length == 1 && p[0].isInstance(payload)) {
                    m.invoke(null, payload);
                    // If no method qualifies, the loop simply ends and nothing is sent.
                    return;
                }
            }
        } catch (Throwable ignored) {
            // no-op
        }
    }

    /**
     * Server-side send to one player; a null player or payload is dropped before reaching
     * PacketDistributor.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == null || payload == null) return;
        PacketDistributor.sendToPlayer(player, payload);
    }

    // =========================
    // Server logic
    // =========================

    private static MarketBoardState getState(MinecraftServer server) {
        // The single-currency state is looked up through getAnyOverworld on each call, so no
        // reference to it is held between calls.
        return MarketBoardState.getAnyOverworld(server);
    }

    /**
     * Expired listings are pruned first, so the snapshot never carries them. The filter is a
     * case-insensitive substring match on each stack's hover name: a query of "  Diam " becomes
     * "diam" and keeps a listing named "Diamond Sword", while a blank or null query keeps every
     * listing.
     */
    private static void sendList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardState st = getState(server);
        st.pruneExpired(System.currentTimeMillis());
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);

        List<ClientMarketBoardData.ListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                // Lowercasing with the ROOT locale keeps the query and the names comparable
                // whatever the server's default locale is.
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }
            // Seller names are resolved on the server for each listing, so the client receives
            // display text rather than only UUIDs.
            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            // Each stack is copied so the outgoing entry does not share the ItemStack held by the
            // state.
            out.add(new ClientMarketBoardData.ListingEntry(l.id(), l.stack().copy(), l.price(), sellerName));
        }

        sendToPlayer(player, new S2CListPayload(out));
    }

    /**
     * Sends the player's stored balance, kept per UUID in the state, as a single long.
     */
    private static void sendBalance(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        long bal = st.getBalance(player.getUUID());
        sendToPlayer(player, new S2CBalancePayload(bal));
    }

    /**
     * Unlike sendList, this does not prune expired listings first, so the seller sees whatever
     * getListingsFor still holds, including creation times.
     */
    private static void sendMyListings(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        List<ClientMarketBoardData.MyListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new ClientMarketBoardData.MyListingEntry(l.id(), l.stack().copy(), l.price(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CMyListingsPayload(out));
    }

    public static void sendConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();
        // new ItemStack(currency) is a one-item stack used as the currency icon, sent together
        // with the id string and the block-sound flag.
        sendToPlayer(player, new S2CConfigPayload(new ItemStack(currency), st.getCurrencyItemIdString(), st.isBlockSoundEnabled()));
    }

    /**
     * Pushes the current config to every online player; a null server is ignored.
     */
    public static void broadcastConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendConfig(server, p);
        }
    }

    /**
     * Same as broadcastConfigToAll, but sends the plus config with its allowed currency list.
     */
    public static void broadcastPlusConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendPlusConfig(server, p);
        }
    }

    /**
     * Each result holds the success flag and a player-facing message, and both are copied into the
     * matching ack payload.
     */
    private record BuyResult(boolean ok, String msg) {}
    private record SellResult(boolean ok, String msg) {}
    private record RepriceResult(boolean ok, String msg) {}

    /**
     * Checks that the listing exists, applies the self-buy rule and confirms the buyer carries
     * enough currency items. The transfer itself is left to buyListing, whose boolean decides the
     * final message.
     */
    private static BuyResult handleBuy(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);
        Optional<MarketBoardState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        MarketBoardState.ListingData listing = opt.get();

        // This check runs only when the state forbids self-buying; when it is allowed, a seller
        // may buy back their own listing.
        if (!st.isSelfBuyAllowed() && player.getUUID().equals(listing.seller())) {
            return new BuyResult(false, "Self-buy disabled.");
        }

        int price = listing.price();
        // The price is a plain count of the single configured currency item.
        Item currency = st.getCurrencyItem();
        // This pre-check exists to give a specific message that names the currency by its hover
        // name. buyListing can still fail afterwards, which yields "Purchase failed.".
        if (!MarketBoardUtil.hasItem(player, currency, price)) {
            return new BuyResult(false, "Not enough " + new ItemStack(currency).getHoverName().getString() + ".");
        }

        boolean ok = st.buyListing(player, listingId);
        return new BuyResult(ok, ok ? "Purchase completed." : "Purchase failed.");
    }

    private static SellResult handleSellFromInventorySlot(MinecraftServer server, ServerPlayer player, int slot, int qty, int price) {
        // Checks go from plain argument checks to state- and inventory-dependent ones, and the
        // inventory is not touched until all of them pass.
        if (qty <= 0 || price <= 0) return new SellResult(false, "Listing failed.");
        // Only indices below Inventory.INVENTORY_SIZE are accepted, which covers the main
        // inventory and hotbar, so armor and offhand slots cannot be listed.
        if (slot < 0 || slot >= Inventory.INVENTORY_SIZE) return new SellResult(false, "Listing failed.");
        if (price > MarketBoardState.MAX_PRICE) return new SellResult(false, "Max price: 999999.");

        MarketBoardState st = getState(server);
        // The count is compared with >=, so a player with a limit of 5 who already has 5 listings
        // is refused before any item moves.
        if (st.countListings(player.getUUID()) >= st.getMaxListingsPerPlayer()) {
            return new SellResult(false, "Listing limit reached (" + st.getMaxListingsPerPlayer() + ").");
        }

        ItemStack stack = player.getInventory().getItem(slot);
        if (stack.isEmpty() || stack.is(Items.AIR)) return new SellResult(false, "Empty slot.");

        // The configured currency item itself can never be listed on this board.
        if (stack.is(st.getCurrencyItem())) {
            return new SellResult(false, "You cannot sell the current currency item.");
        }

        // An excess quantity is refused here rather than clamped, unlike the plus path: asking for
        // 10 from a slot of 8 fails.
        if (qty > stack.getCount()) return new SellResult(false, "Invalid quantity.");

        // getItem returns the live stack in the slot, so shrink takes items out of the inventory
        // directly. From a stack of 64 with qty 10, toSell holds 10 and the slot keeps 54.
        ItemStack toSell = stack.copy();
        toSell.setCount(qty);
        stack.shrink(qty);

        // createListing receives the already-split copy, and its boolean decides whether the items
        // are put back.
        boolean ok = st.createListing(player, toSell, price);
        // If the whole stack was listed, the slot is now empty and the copy goes back in;
        // otherwise the quantity is added to whatever stack is there.
        if (!ok) {
            // rollback
            ItemStack cur = player.getInventory().getItem(slot);
            if (cur.isEmpty()) {
                player.getInventory().setItem(slot, toSell);
            } else {
                cur.grow(qty);
            }
        }
        return new SellResult(ok, ok ? "Listing posted." : "Listing failed.");
    }

    /**
     * All price and ownership rules live in tryUpdateListingPriceAtomic, and this method only maps
     * its outcome to text. A null id is refused before the state is read.
     */
    private static RepriceResult handleReprice(MinecraftServer server, ServerPlayer player, UUID listingId, int newPrice) {
        if (listingId == null) return new RepriceResult(false, "Listing not found.");
        MarketBoardState st = getState(server);

        MarketBoardState.RepriceOutcome out = st.tryUpdateListingPriceAtomic(player, listingId, newPrice);
        // As a switch expression, this must cover every RepriceOutcome constant, so adding a
        // constant will not compile until it gets a case here.
        return switch (out) {
            case OK -> new RepriceResult(true, "Price updated.");
            case INVALID_PRICE -> new RepriceResult(false, "Invalid price (max: 999999).");
            case NOT_FOUND -> new RepriceResult(false, "Listing not found.");
            case NOT_OWNER -> new RepriceResult(false, "Unable to edit this listing.");
        };
    }

    private static long handleWithdraw(MinecraftServer server, ServerPlayer player, long amount) {
        // Zero or negative requests return 0 without touching the balance.
        if (amount <= 0) return 0;
        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();

        // The player must have capacity for the full withdraw amount.
        if (!MarketBoardUtil.canFitItem(player, currency, amount)) return 0;

        // The balance is debited for the full amount before any item is created, so a refused
        // debit pays out nothing.
        boolean ok = st.tryWithdrawCurrency(player.getUUID(), amount);
        if (!ok) return 0;

        // Pay out stack by stack; if an insert is only partial, the undelivered remainder
        // is credited back to the balance and payout stops.
        int stackMax = Math.max(1, new ItemStack(currency).getMaxStackSize());
        // stackMax is at least 1, so give is never 0, and each pass either lowers left or breaks.
        // Example: amount 150 with a max stack of 64 pays 64, 64, then 22; if only 10 of the last
        // 22 fit, 12 is credited back, the loop stops and 138 is returned.
        long left = amount;

        while (left > 0) {
            // give never exceeds stackMax, so narrowing the long to int cannot overflow.
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(currency, give);
            MarketBoardUtil.insertIntoInventory(player, payout);
            // insertIntoInventory shrinks payout by what it placed, so the count left in payout is
            // the part that did not fit.
            int delivered = give - payout.getCount();
            left -= delivered;

            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), payout.getCount());
                break;
            }
        }

        // The result equals the items actually delivered; the rest is credited back to the
        // balance.
        return amount - left;
    }

    /**
     * Ownership, returning the item and queuing are all handled inside
     * removeListingToPlayerOrPending; this method only supplies the state and the current time.
     */
    private static MarketBoardState.RemoveOutcome handleRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);
        long now = System.currentTimeMillis();
        return st.removeListingToPlayerOrPending(player, listingId, now);
    }

    // ------------------------------------------------------------
    // Plus storage server logic (multi-currency)
    // ------------------------------------------------------------

    private static MarketBoardPlusState getPlusState(MinecraftServer server) {
        // Follows the same fresh-lookup pattern as getState, but for the plus state.
        return MarketBoardPlusState.getAnyOverworld(server);
    }

    /**
     * Mirrors sendList: it prunes, applies the same case-insensitive substring filter, resolves
     * seller names per listing and copies stacks. Each entry carries the multi-currency price list
     * instead of a single int.
     */
    private static void sendPlusList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);

        List<S2CPlusListPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }
            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            out.add(new S2CPlusListPayload.Entry(l.id(), l.stack().copy(), l.price(), sellerName));
        }
        sendToPlayer(player, new S2CPlusListPayload(out));
    }

    /**
     * Sends the player's balance map from the plus state as one payload.
     */
    private static void sendPlusBalances(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        sendToPlayer(player, new S2CPlusBalancesPayload(st.getBalancesSnapshot(player.getUUID())));
    }

    /**
     * As in sendMyListings, nothing is pruned before the seller's own listings are collected.
     */
    private static void sendPlusMyListings(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<S2CPlusMyListingsPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new S2CPlusMyListingsPayload.Entry(l.id(), l.stack().copy(), l.price(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CPlusMyListingsPayload(out));
    }

    /**
     * ids and icons are built as parallel lists in the same order, and each icon is a one-item
     * stack of that currency's item.
     */
    public static void sendPlusConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<String> ids = st.getAllowedCurrencyIds();
        List<ItemStack> icons = new ArrayList<>();
        for (String id : ids) {
            Item it = st.getCurrencyItem(id);
            icons.add(new ItemStack(it));
        }
        sendToPlayer(player, new S2CPlusConfigPayload(ids, icons, st.isBlockSoundEnabled()));
    }

    /**
     * Unlike the single-currency path, the whole purchase runs here. The steps are prune, find,
     * self-buy rule, price checks, funds and space checks for every currency, charging, delivery,
     * crediting the seller's stored balance, removing the listing and notifying the seller. Every
     * check runs before the first item is taken from the buyer.
     */
    private static BuyResult handlePlusBuy(MinecraftServer server, ServerPlayer buyer, UUID listingId) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        // Pruning first means a listing that expired after the client last refreshed is reported
        // as not found.
        st.pruneExpired(now);

        if (listingId == null) return new BuyResult(false, "Purchase failed.");
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        MarketBoardPlusState.ListingData l = opt.get();

        if (!st.isSelfBuyAllowed() && l.seller().equals(buyer.getUUID())) {
            return new BuyResult(false, "Buying your own listing is disabled.");
        }

        List<MarketBoardPlusState.PriceEntry> price = l.price();
        // A listing with no price entries is refused before anything is checked or charged.
        if (price == null || price.isEmpty()) return new BuyResult(false, "Invalid price.");

        // Ensure buyer can pay all currencies.
        for (MarketBoardPlusState.PriceEntry pe : price) {
            // Null entries and amounts of zero or less are skipped in the funds check, the charge
            // and the seller credit alike, so all three loops use the same effective price.
            if (pe == null) continue;
            String cur = pe.currencyId();
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(cur);
            if (!MarketBoardUtil.hasItem(buyer, it, amt)) {
                return new BuyResult(false, "Purchase failed: insufficient funds.");
            }
        }

        // Ensure buyer can hold the item.
        if (!MarketBoardUtil.canFullyInsertInventory(buyer, l.stack())) {
            // The full stack must fit before anything is charged, so a buyer refused here keeps
            // all their currency.
            return new BuyResult(false, "Purchase failed: inventory full.");
        }

        // Remove costs.
        for (MarketBoardPlusState.PriceEntry pe : price) {
            // Each currency is charged in turn from the buyer's inventory items, using the same
            // skip rules as the funds check.
            if (pe == null) continue;
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(pe.currencyId());
            boolean ok = MarketBoardUtil.removeItems(buyer, it, amt);
            if (!ok) return new BuyResult(false, "Purchase failed.");
        }

        // Give item.
        ItemStack bought = l.stack().copy();
        // insertIntoInventory leaves in bought whatever did not fit.
        MarketBoardUtil.insertIntoInventory(buyer, bought);
        if (!bought.isEmpty()) {
            // Should not happen due to checks, but keep safe.
            MarketBoardUtil.giveOrDrop(buyer, bought);
        }

        // Pay seller.
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (pe == null) continue;
            if (pe.amount() <= 0) continue;
            // The seller is credited in the plus state's stored balances, not given items, and can
            // withdraw each currency later.
            st.addBalance(l.seller(), pe.currencyId(), pe.amount());
        }

        // The listing is removed only after the buyer has paid, received the item and the seller
        // was credited.
        st.removeListing(listingId);

        // Notification errors are swallowed so that a completed purchase is still reported to the
        // buyer as successful.
        try {
            ServerPlayer seller = server.getPlayerList().getPlayer(l.seller());
            if (seller != null) {
                // An online seller only receives a fresh balances payload; no text message is sent
                // to them.
                sendPlusBalances(server, seller);
            } else {
                // Seller is offline: queue a message for them.
                st.addPendingMsg(l.seller(), "Sale completed: proceeds available on the Market Board (+).\n");
            }
        } catch (Throwable ignored) {}

        return new BuyResult(true, "Purchase successful.");
    }

    /**
     * Each check returns before the inventory is touched: null seller, listing limit, slot range,
     * empty slot, then price conversion and the allowed and duplicate currency checks. Only after
     * all of them pass are items taken and the listing stored.
     */
    private static SellResult handlePlusSellFromInventorySlot(MinecraftServer server, ServerPlayer seller, int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);

        if (seller == null) {
            return new SellResult(false, "Listing failed.");
        }

        int max = st.getMaxListingsPerPlayer();
        // Same >= rule as the single-currency limit: reaching the maximum blocks a new listing.
        if (st.countListings(seller.getUUID()) >= max) {
            return new SellResult(false, "Listing limit reached (" + max + ").");
        }

        // The bound here is the inventory's full container size, not the single-currency path's
        // INVENTORY_SIZE.
        if (slot < 0 || slot >= seller.getInventory().getContainerSize()) {
            return new SellResult(false, "Invalid slot.");
        }

        ItemStack stack = seller.getInventory().getItem(slot);
        if (stack.isEmpty()) {
            return new SellResult(false, "Empty slot.");
        }

        // The quantity is clamped to the range from 1 to the stack count rather than refused. A
        // request of 0 or -3 lists 1 item, and a request of 100 from a stack of 64 lists 64.
        int q = Math.max(1, Math.min(quantity, stack.getCount()));
        // convert client price
        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        if (clientPrice != null) {
            // Entries go through these steps in order: null ones are skipped, non-positive amounts
            // are skipped, amounts are capped at 9999, blank currencies are skipped, and
            // collection stops after three kept entries. Example: [(x,20000),(y,0),(z,5)] becomes
            // [(x,9999),(z,5)].
            for (ClientMarketBoardPlusData.PriceEntry pe : clientPrice) {
                if (pe == null) continue;
                String cur = pe.currencyId();
                int amt = pe.amount();
                if (amt <= 0) continue;
                if (amt > 9999) amt = 9999;
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, amt));
                if (price.size() >= 3) break;
            }
        }
        // The allowed-currency list must hold at least one id here, because its first entry is
        // read without a size check.
        if (price.isEmpty()) {
            // default 1 of first allowed currency
            String def = st.getAllowedCurrencyIds().get(0);
            price.add(new MarketBoardPlusState.PriceEntry(def, 1));
        }

        // Validate uniqueness / allowed
        Set<String> seen = new HashSet<>();
        // Checks run on the converted list, so dropped entries are never validated. The first
        // currency that is not in the allowed list fails the whole listing, and its id is echoed
        // in the message.
        List<String> allowed = st.getAllowedCurrencyIds();
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (!allowed.contains(pe.currencyId())) {
                return new SellResult(false, "Unauthorized currency: " + pe.currencyId());
            }
            // seen.add returns false on a repeat, so a second entry with the same id fails the
            // listing instead of being merged.
            if (!seen.add(pe.currencyId())) {
                return new SellResult(false, "Duplicate currency: " + pe.currencyId());
            }
        }

        // Take from inventory
        ItemStack sold = stack.copy();
        // As in the single-currency path, shrink takes the items out of the live slot stack in
        // place.
        sold.setCount(q);
        stack.shrink(q);

        // The listing is stamped with the same time that was used for pruning.
        st.addListing(seller.getUUID(), sold, price, now);

        return new SellResult(true, "Listing created.");
    }

    private static long handlePlusWithdraw(MinecraftServer server, ServerPlayer player, String currencyId, long amount) {
        // A null player or a non-positive amount returns 0 without touching state.
        if (player == null) return 0;
        if (amount <= 0) return 0;

        MarketBoardPlusState st = getPlusState(server);
        // A null currency id is replaced before lookup, so the item, withdraw and credit calls
        // below never receive null.
        String cur = currencyId == null ? "" : currencyId;
        Item it = st.getCurrencyItem(cur);
        // Follows the same flow as handleWithdraw, but per currency: check room for the whole
        // amount, debit, pay out stack by stack, credit any remainder back to that currency and
        // return the delivered count.
        if (!MarketBoardUtil.canFitItem(player, it, amount)) return 0;

        boolean ok = st.tryWithdraw(player.getUUID(), cur, amount);
        if (!ok) return 0;

        int stackMax = Math.max(1, new ItemStack(it).getMaxStackSize());
        long left = amount;
        while (left > 0) {
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(it, give);
            MarketBoardUtil.insertIntoInventory(player, payout);
            int delivered = give - payout.getCount();
            left -= delivered;
            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), cur, payout.getCount());
                break;
            }
        }
        return amount - left;
    }

    private static boolean handlePlusRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
        // A false return covers null input, a missing listing and a caller who is neither the
        // seller nor passes isOp2.
        if (player == null || listingId == null) return false;
        MarketBoardPlusState st = getPlusState(server);

        // find listing
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return false;
        MarketBoardPlusState.ListingData l = opt.get();

        // Only the seller or an OP2 player can remove.
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) {
            // A permission failure is reported to the client exactly like a missing listing.
            return false;
        }

        ItemStack stack = l.stack().copy();
        // The copy goes into the inventory only when it fits completely; otherwise the whole stack
        // is queued with a timestamp.
        if (MarketBoardUtil.canFullyInsertInventory(player, stack)) {
            MarketBoardUtil.insertIntoInventory(player, stack);
        } else {
            // queue overflow item(s)
            st.addPendingItem(player.getUUID(), stack, System.currentTimeMillis());
            // The queued case also records a pending message for the player, since the ack sent by
            // the handler does not mention the queue.
            st.addPendingMsg(player.getUUID(), "Inventory full: item placed in queue.");
        }

        // The listing is removed in both branches, so the item always ends up either in the
        // player's inventory or in their pending queue.
        st.removeListing(listingId);
        return true;
    }

    /**
     * Permission works as for removal: the seller or a player passing isOp2. Amounts are capped at
     * 9999 and at most three entries are kept, as when selling, followed by the same allowed and
     * duplicate checks.
     */
    private static RepriceResult handlePlusReprice(MinecraftServer server, ServerPlayer player, UUID listingId, List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        if (player == null || listingId == null) return new RepriceResult(false, "Failed.");
        MarketBoardPlusState st = getPlusState(server);
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return new RepriceResult(false, "Listing not found.");
        MarketBoardPlusState.ListingData l = opt.get();

        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) {
            return new RepriceResult(false, "Permission denied.");
        }

        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        if (clientPrice != null) {
            for (ClientMarketBoardPlusData.PriceEntry pe : clientPrice) {
                if (pe == null) continue;
                if (pe.amount() <= 0) continue;
                String cur = pe.currencyId();
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, Math.min(9999, pe.amount())));
                if (price.size() >= 3) break;
            }
        }
        // Unlike selling, no default price is substituted when every entry was dropped; the
        // reprice is refused.
        if (price.isEmpty()) return new RepriceResult(false, "Invalid price.");

        // unique + allowed
        List<String> allowed = st.getAllowedCurrencyIds();
        Set<String> seen = new HashSet<>();
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (!allowed.contains(pe.currencyId())) return new RepriceResult(false, "Unauthorized currency: " + pe.currencyId());
            if (!seen.add(pe.currencyId())) return new RepriceResult(false, "Duplicate currency: " + pe.currencyId());
        }

        // updatePrice decides the final outcome, and a false result is reported only as the
        // generic "Failed.".
        boolean ok = st.updatePrice(listingId, price);
        return new RepriceResult(ok, ok ? "Price updated." : "Failed.");
    }

}
