/*
 * Builds a looping market-board sound instance in the block sound category at a fixed world
 * position, with full volume, normal pitch and a caller-supplied position key.
 */
package com.example.marketboard.client.sound;

import com.example.marketboard.sound.ModSounds;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public final class MarketBoardLoopSound extends AbstractSoundInstance {

    public final long posKey;

    public MarketBoardLoopSound(long posKey, Vec3 pos) {
        super(ModSounds.MARKET_BOARD_LOOP.get(), SoundSource.BLOCKS, RandomSource.create());
        this.posKey = posKey;

        // Looping with a zero delay restarts the sound immediately each time it finishes.
        this.looping = true;
        this.delay = 0;

        this.volume = 1.0f;
        this.pitch = 1.0f;

        this.x = pos.x;
        this.y = pos.y;
        this.z = pos.z;
    }
}
