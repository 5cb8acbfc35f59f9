// Stand-in for NeoForge's PacketDistributor: only the player the client is receives payloads, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player.connection == null) return;
        player.connection.sendToClient(payload);
        for (CustomPacketPayload p : payloads) player.connection.sendToClient(p);
    }
}
