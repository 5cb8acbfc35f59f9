/*
 * Plays the market board's greeting, purchase and farewell sounds on the client, either on demand
 * or by watching screen changes each tick. clientTick compares the current screen with the one
 * seen on the previous tick: opening a market board screen plays hello, and closing it plays bye,
 * but only while still connected and in a world. Every play goes through tryPlayClient, which
 * applies a 150 ms debounce shared by all sounds and a 2 s cooldown per sound kind, then queues
 * playback on the client thread.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.client.screen.IMarketBoardScreen;
import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Util;

public final class HvClientSounds {
    private HvClientSounds() {}

    private static final long PER_SOUND_COOLDOWN_MS = 2000;
    private static final long GLOBAL_DEBOUNCE_MS = 150;

    /**
     * Time of the last accepted sound of any kind, so two different sounds cannot start within the
     * global debounce window.
     */
    private static long lastAnyMs = 0;

    private static long lastHelloMs = 0;
    private static long lastBuyMs = 0;
    private static long lastByeMs = 0;

    /**
     * Screen state from the previous tick, so each open or close fires once on the edge rather
     * than on every tick the screen stays open.
     */
    private static boolean wasInMarketBoard = false;

    public static void playHelloNow() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;
        tryPlayClient(mc, ModSounds.HV_HI.get(), SoundKind.HELLO);
    }

    public static void playBuyNow() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return;
        tryPlayClient(mc, ModSounds.HV_BUY.get(), SoundKind.BUY);
    }

    public static void clientTick(Minecraft mc) {
        if (mc == null) return;

        boolean inMb = mc.gui.screen() instanceof IMarketBoardScreen;

        // Hello : à l’ouverture
        if (inMb && !wasInMarketBoard) {
            tryPlayClient(mc, ModSounds.HV_HI.get(), SoundKind.HELLO);
        }

        // Bye : à la fermeture du GUI (si connecté au serveur et en jeu)
        if (!inMb && wasInMarketBoard) {
            if (mc.getConnection() != null && mc.level != null && mc.player != null) {
                Connection conn = mc.getConnection().getConnection();

                // Ne joue pas si la connexion est fermée
                if (conn != null && conn.isConnected()) {
                    tryPlayClient(mc, ModSounds.HV_BYE.get(), SoundKind.BYE);
                }
            }
        }

        // Updated last so the next tick compares against this tick's state.
        wasInMarketBoard = inMb;
    }

    private enum SoundKind { HELLO, BUY, BYE }

    /**
     * Example: hello accepted at 1000 ms, buy at 1100 ms is dropped by the global debounce (100 <
     * 150), and hello again at 2500 ms is dropped by its own cooldown (1500 < 2000). Timestamps
     * are recorded before playback, so a sound skipped inside the task still uses up its cooldown.
     */
    private static void tryPlayClient(Minecraft mc, SoundEvent event, SoundKind kind) {
        long now = Util.getMillis();
        if (now - lastAnyMs < GLOBAL_DEBOUNCE_MS) return;

        long last = switch (kind) {
            case HELLO -> lastHelloMs;
            case BUY -> lastBuyMs;
            case BYE -> lastByeMs;
        };
        if (now - last < PER_SOUND_COOLDOWN_MS) return;

        lastAnyMs = now;
        switch (kind) {
            case HELLO -> lastHelloMs = now;
            case BUY -> lastBuyMs = now;
            case BYE -> lastByeMs = now;
        }

        // Deferred to the client thread, where player and level are checked again because they may
        // be gone by the time it runs.
        mc.execute(() -> {
            if (mc.player == null || mc.level == null) return;
            mc.player.playSound(event, 1.0f, 1.0f);
        });
    }
}
