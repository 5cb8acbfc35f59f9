// Stand-in for Minecraft 26.1's ClientLevel: it sees the server level's blocks, as chunk sync would, written for Market Board's stubs/: only what the project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel);
    }
}
