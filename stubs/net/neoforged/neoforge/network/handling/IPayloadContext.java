// Stand-in for NeoForge's IPayloadContext, written for Market Board's stubs/: only what the project calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /** The stand-in runs on one thread: the work runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
