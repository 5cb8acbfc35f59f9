// Stand-in for Minecraft 26.1's DedicatedServer, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server.dedicated;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class DedicatedServer extends MinecraftServer {
    public DedicatedServer(Path worldDir) {
        super(worldDir);
    }

    @Override
    public boolean isSingleplayer() { return false; }
}
