// Stand-in for Minecraft 26.1's ItemLike, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
