// Stand-in for NeoForge's FMLEnvironment: the stand-in runs a client (beside its dedicated server), written for Market Board's stubs/: only what the project calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static Dist getDist() { return Dist.CLIENT; }
}
