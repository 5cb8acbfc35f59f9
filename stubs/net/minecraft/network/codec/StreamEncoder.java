// Stand-in for Minecraft 26.1's StreamEncoder, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
