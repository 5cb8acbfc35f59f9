// Stand-in for Minecraft 26.1's StreamDecoder, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
