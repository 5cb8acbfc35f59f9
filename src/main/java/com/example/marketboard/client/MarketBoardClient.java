/*
 * Registers the client-side hooks. init adds a renderer-registration listener to the mod event bus
 * and a per-tick listener to the global NeoForge bus. The mod-bus listener binds a renderer to one
 * block entity type, and the tick listener hands each finished client tick to the packet handlers.
 */
package com.example.marketboard.client;

import com.example.marketboard.client.render.PampaBlockEntityRenderer;
import com.example.marketboard.net.ClientPacketHandlers;
import com.example.marketboard.registry.ModBlockEntities;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-side bootstrap.
 */
public final class MarketBoardClient {

    private MarketBoardClient() {}

    /**
     * Call this during mod construction with the mod bus. A listener added after the
     * renderer-registration event has fired never receives it, so the block entity would have no
     * renderer.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(MarketBoardClient::onRegisterRenderers);
        // Forward every client tick to ClientPacketHandlers.clientTick().
        NeoForge.EVENT_BUS.addListener(MarketBoardClient::onClientTick);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ModBlockEntities.PAMPA.get() resolves the registered type when the event runs. The
        // constructor reference is the provider that builds one renderer from the event's context.
        event.registerBlockEntityRenderer(ModBlockEntities.PAMPA.get(),
                PampaBlockEntityRenderer::new);
    }

    /**
     * Only the Post phase is subscribed, so the handler runs once per client tick, after that
     * tick's own work.
     */
    private static void onClientTick(ClientTickEvent.Post e) {
        ClientPacketHandlers.clientTick();
    }
}
