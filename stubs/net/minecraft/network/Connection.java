// Stand-in for Minecraft 26.1's Connection: the one client's link to its player on the server; payloads cross through their registered STREAM_CODEC, written for Market Board's stubs/: only what the project calls.
package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Connection {
    private final ServerPlayer player;
    private boolean connected = true;

    public Connection(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() { return player; }

    public boolean isConnected() { return connected; }

    public void disconnect() { connected = false; }

    /**
     * Delivers within the call rather than over a network channel, and drops the payload silently
     * after disconnect.
     */
    public void sendToServer(CustomPacketPayload payload) {
        if (connected) deliver(payload, true, player);
    }

    public void sendToClient(CustomPacketPayload payload) {
        if (connected) deliver(payload, false, Minecraft.getInstance().player);
    }

    public void sendChat(Component message) {
        Minecraft.getInstance().gui.getChat().addMessage(message);
    }

    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<CustomPacketPayload> reg = PayloadRegistrar.find(payload.type(), toServer);
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id() + (toServer ? " to server" : " to client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        reg.codec().encode(buf, payload);
        CustomPacketPayload decoded = reg.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " was larger than I expected");
        reg.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return receiver; }
            // Runs the task at once on the calling thread, whereas NeoForge's context queues it
            // for the main game thread.
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
