// Stand-in for Minecraft 26.1's ServerPlayer, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /** Stand-in: the link to this player's client, or null when no client plays as them. */
    public Connection connection;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, UUID uuid, String name, Inventory inventory, int permissionLevel) {
        super(level, uuid, name, inventory);
        this.permissionLevel = permissionLevel;
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }

    public int getPermissionLevel() { return permissionLevel; }

    public void sendSystemMessage(Component message) {
        if (connection != null && connection.isConnected()) connection.sendChat(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, level().getServer(), LevelBasedPermissionSet.forLevel(permissionLevel));
    }
}
