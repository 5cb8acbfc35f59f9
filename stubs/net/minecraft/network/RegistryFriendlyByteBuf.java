// Stand-in for Minecraft 26.1's RegistryFriendlyByteBuf, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
