/*
 * Registers one block entity type, "pampa" in the "marketboard" namespace, which both market board
 * blocks share; the deferred register must be added to the mod event bus for it to exist.
 */
package com.example.marketboard.registry;

import com.example.marketboard.block.ModBlocks;
import com.example.marketboard.block.entity.PampaBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    private ModBlockEntities() { }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "marketboard");

    /**
     * The supplier delays the ModBlocks get() calls until registration runs, after the blocks
     * exist, since calling them earlier would throw.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PampaBlockEntity>> PAMPA = BLOCK_ENTITY_TYPES.register("pampa",
            () -> new BlockEntityType<>(PampaBlockEntity::new, ModBlocks.MARKET_BOARD_A.get(), ModBlocks.MARKET_BOARD_PLUS_A.get()));
}
