// Stand-in for Minecraft 26.1's CommandSourceStack of a player, written for Market Board's stubs/: only what the project calls.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final MinecraftServer server;
    private final PermissionSet permissions;

    public CommandSourceStack(ServerPlayer player, MinecraftServer server, PermissionSet permissions) {
        this.player = player;
        this.server = server;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() { return server; }
    public PermissionSet permissions() { return permissions; }
    public Entity getEntity() { return player; }

    /**
     * The broadcast flag is ignored, whereas in the game true also tells other online operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message);
    }
}
