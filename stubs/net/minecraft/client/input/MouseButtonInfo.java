// Stand-in for Minecraft 26.1's MouseButtonInfo, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {}
