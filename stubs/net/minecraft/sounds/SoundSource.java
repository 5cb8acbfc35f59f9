// Stand-in for Minecraft 26.1's SoundSource, written for Market Board's stubs/: only what the project calls.
package net.minecraft.sounds;

/**
 * Only BLOCKS here; Minecraft has more sources, such as MASTER.
 */
public enum SoundSource { BLOCKS }
