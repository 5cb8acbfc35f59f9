// Stand-in for Minecraft 26.1's IntegratedServer: the server of a single-player world, owned by the player who opened it, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;

public class IntegratedServer extends MinecraftServer {
    private final String owner;

    public IntegratedServer(Path worldDir, String owner) {
        super(worldDir);
        this.owner = owner;
    }

    @Override
    public boolean isSingleplayer() { return true; }

    public boolean isSingleplayerOwner(NameAndId nameAndId) { return nameAndId.name().equalsIgnoreCase(owner); }
}
