// Stand-in for Minecraft 26.1's InteractionResult, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
