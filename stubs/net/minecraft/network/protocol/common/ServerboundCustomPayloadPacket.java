// Stand-in for Minecraft 26.1's ServerboundCustomPayloadPacket, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<Object> {}
