// Stand-in for Minecraft 26.1's Bootstrap: the vanilla blocks and items exist before mods load, written for Market Board's stubs/: only what the project calls.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        if (Blocks.AIR == null || Items.AIR == null) throw new IllegalStateException("bootstrap failed");
    }
}
