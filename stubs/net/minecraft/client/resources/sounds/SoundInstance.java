// Stand-in for Minecraft 26.1's SoundInstance, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getIdentifier();

    boolean isLooping();

    double getX();
    double getY();
    double getZ();
}
