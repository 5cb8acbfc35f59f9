/*
 * Keeps one looping sound per terminal block within 10 blocks of the player. Every tenth client
 * tick, clientTick scans the cube around the player and keeps positions inside the sphere that
 * hold either terminal block. It then stops tracked sounds whose position left that set or whose
 * block changed, and starts sounds for new positions. The playing map, keyed by packed block
 * position, is the only record of active sounds, so stopAll stops and clears it whenever the world
 * or player is gone or neither config enables block sound.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class MarketBoardLoopManager {

    private MarketBoardLoopManager() {}

    private static final int RADIUS_BLOCKS = 10;
    /**
     * Squared so it can be compared with distSqr without a square root; 100 for a radius of 10.
     */
    private static final int RADIUS_SQ = RADIUS_BLOCKS * RADIUS_BLOCKS;

    // Scan + sync (entrée/sortie de rayon) moins souvent
    private static final int SCAN_EVERY_TICKS = 10;
    private static int tickCounter = 0;

    /**
     * Each value has been handed to the SoundManager, so an entry must be stopped before removal
     * or its loop would keep playing untracked.
     */
    private static final Long2ObjectOpenHashMap<MarketBoardLoopSound> playing = new Long2ObjectOpenHashMap<>();

    public static void clientTick(Minecraft mc) {
        if (mc == null) return;
        if (mc.level == null || mc.player == null) {
            stopAll(mc);
            return;
        }

        // Config (serveur ou plus)
        boolean configEnabled = ClientMarketBoardData.isBlockSoundEnabled() || ClientMarketBoardPlusData.isBlockSoundEnabled();
        if (!configEnabled) {
            stopAll(mc);
            return;
        }

        tickCounter++;
        // Scans on ticks 10, 20, 30 and so on; between scans, tracked sounds keep playing
        // unchanged. The counter only advances while enabled.
        if ((tickCounter % SCAN_EVERY_TICKS) != 0) {
            return;
        }

        ClientLevel level = mc.level;
        SoundManager sm = mc.getSoundManager();
        BlockPos playerPos = mc.player.blockPosition();

        // Bounding cube of 21 blocks per side, 9261 positions per scan, trimmed to a sphere below.
        int minX = playerPos.getX() - RADIUS_BLOCKS;
        int maxX = playerPos.getX() + RADIUS_BLOCKS;
        int minY = playerPos.getY() - RADIUS_BLOCKS;
        int maxY = playerPos.getY() + RADIUS_BLOCKS;
        int minZ = playerPos.getZ() - RADIUS_BLOCKS;
        int maxZ = playerPos.getZ() + RADIUS_BLOCKS;

        // Positions qui doivent jouer
        Set<Long> shouldPlay = new HashSet<>();

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    cursor.set(x, y, z);

                    // A corner offset such as (10, 10, 0) gives 200 > 100 and is skipped.
                    if (cursor.distSqr(playerPos) > RADIUS_SQ) {
                        continue;
                    }

                    BlockState state = level.getBlockState(cursor);
                    Block block = state.getBlock();

                    if (block == ModBlocks.HV_TERMINAL.get() || block == ModBlocks.HV_TERMINAL_PLUS.get()) {
                        // asLong copies the current coordinates, which matters because cursor is
                        // reused for every position.
                        shouldPlay.add(cursor.asLong());
                    }
                }
            }
        }

        // 1) Arrêter les sons qui ne doivent plus jouer (sortis du rayon / bloc supprimé)
        ObjectIterator<Long2ObjectMap.Entry<MarketBoardLoopSound>> it = playing.long2ObjectEntrySet().iterator();
        while (it.hasNext()) {
            Long2ObjectMap.Entry<MarketBoardLoopSound> e = it.next();
            long key = e.getLongKey();
            MarketBoardLoopSound snd = e.getValue();

            // Removal goes through the iterator so the map can change while it is being walked.
            if (!shouldPlay.contains(key) || !isStillValid(level, key)) {
                sm.stop(snd);
                it.remove();
            }
        }

        // 2) Démarrer les sons qui doivent jouer (sans doublons)
        for (long key : shouldPlay) {
            // Already-tracked positions are skipped so a terminal keeps a single loop instead of
            // stacking a new one each scan.
            if (playing.containsKey(key)) continue;

            // The sound is anchored at the block's center.
            Vec3 pos = Vec3.atCenterOf(BlockPos.of(key));
            MarketBoardLoopSound snd = new MarketBoardLoopSound(key, pos);
            playing.put(key, snd);
            sm.play(snd);
        }
    }

    /**
     * Overload for callers that have no Minecraft reference at hand.
     */
    public static void clientTick() {
        clientTick(Minecraft.getInstance());
    }

    /**
     * True only if the position still holds one of the two terminal blocks.
     */
    private static boolean isStillValid(Level level, long key) {
        BlockPos pos = BlockPos.of(key);
        Block block = level.getBlockState(pos).getBlock();
        return block == ModBlocks.HV_TERMINAL.get() || block == ModBlocks.HV_TERMINAL_PLUS.get();
    }

    /**
     * Clearing the map means the next enabled scan starts every nearby loop afresh.
     */
    private static void stopAll(Minecraft mc) {
        if (mc == null) return;
        SoundManager sm = mc.getSoundManager();
        for (MarketBoardLoopSound s : playing.values()) {
            sm.stop(s);
        }
        playing.clear();
    }
}
