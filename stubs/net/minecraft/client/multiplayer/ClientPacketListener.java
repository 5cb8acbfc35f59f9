// Stand-in for Minecraft 26.1's ClientPacketListener, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() { return connection; }

    public void send(Packet<?> packet) {
        if (packet instanceof ServerboundCustomPayloadPacket p) connection.sendToServer(p.payload());
    }
}
