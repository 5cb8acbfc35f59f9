// Stand-in for Minecraft 26.1's PushReaction, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level.material;

/**
 * Only two here; Minecraft also has DESTROY, IGNORE and PUSH_ONLY.
 */
public enum PushReaction { NORMAL, BLOCK }
