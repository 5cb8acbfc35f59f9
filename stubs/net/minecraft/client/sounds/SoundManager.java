// Stand-in for Minecraft 26.1's SoundManager: records and prints what plays and loops, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;

public class SoundManager {
    private final List<String> played = new ArrayList<>();
    private final Set<SoundInstance> looping = new LinkedHashSet<>();

    public void play(SoundInstance sound) {
        if (sound.isLooping() && !looping.add(sound)) return;
        record((sound.isLooping() ? "loop start " : "") + sound.getIdentifier()
                + " at " + sound.getX() + " " + sound.getY() + " " + sound.getZ());
    }

    public void stop(SoundInstance sound) {
        if (looping.remove(sound)) record("loop stop " + sound.getIdentifier() + " at " + sound.getX() + " " + sound.getY() + " " + sound.getZ());
    }

    /** Stand-in: a sound the player hears once. */
    public void playOnce(SoundEvent sound) {
        record(sound.location().toString());
    }

    /** Stand-in: every sound so far, and the loops playing now. */
    public List<String> played() { return played; }

    private void record(String what) {
        played.add(what);
        System.out.println("[sound] " + what);
    }
}
