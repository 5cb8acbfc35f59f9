// Stand-in for Minecraft 26.1's InteractionHand, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world;

/**
 * Only MAIN_HAND here; Minecraft also has OFF_HAND.
 */
public enum InteractionHand { MAIN_HAND }
