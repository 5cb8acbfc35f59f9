// Stand-in for Minecraft 26.1's BuiltInRegistries, written for Market Board's stubs/: only what the project calls.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Identifier.withDefaultNamespace("air"));
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Identifier.withDefaultNamespace("air"));
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(null);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(null);

    private static final Map<Identifier, MappedRegistry<?>> BY_KEY = Map.of(
            Registries.BLOCK.identifier(), BLOCK, Registries.ITEM.identifier(), ITEM,
            Registries.SOUND_EVENT.identifier(), SOUND_EVENT, Registries.BLOCK_ENTITY_TYPE.identifier(), BLOCK_ENTITY_TYPE);

    /** Stand-in: the registry of that name. */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(Identifier registryName) {
        // Only four registries can be looked up in this stub, and any other name gives null.
        return (MappedRegistry<T>) BY_KEY.get(registryName);
    }
}
