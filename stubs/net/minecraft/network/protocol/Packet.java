// Stand-in for Minecraft 26.1's Packet, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
