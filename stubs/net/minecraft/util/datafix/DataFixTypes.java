// Stand-in for Minecraft 26.1's DataFixTypes (the mod's data needs no fixing), written for Market Board's stubs/: only what the project calls.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
