// Stand-in for Minecraft 26.1's SoundEvent, written for Market Board's stubs/: only what the project calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
