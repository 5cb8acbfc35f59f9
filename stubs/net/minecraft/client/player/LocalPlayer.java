// Stand-in for Minecraft 26.1's LocalPlayer: shares its server player's inventory, as the container sync would, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID(), serverPlayer.getName().getString(), serverPlayer.getInventory());
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().playOnce(sound);
    }
}
