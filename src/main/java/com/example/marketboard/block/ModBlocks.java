/*
 * Registers the blocks of the Market Board and Market Board Plus, and one item for each terminal,
 * under the "marketboard" namespace through two deferred registers. It then exposes sets of the
 * registered blocks. Each board has one terminal, one animated part and twelve static parts. The
 * helpers part and animatedPart use a boolean flag to choose between the plain and plus block
 * classes. The holder fields register as the class initializes, and the set methods resolve them
 * with get(), so those methods are only meaningful after the registers have been populated.
 */
package com.example.marketboard.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {
    }

    /**
     * BLOCKS and ITEMS must stay above every holder field. Static fields initialize in textual
     * order, and part, animatedPart and the inline register calls read BLOCKS during that
     * initialization, so declaring these lower would leave them null.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "marketboard");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "marketboard");

    /**
     * The terminal block and its item share the path "market_board". Blocks and items live in
     * separate registries, so reusing the same path is allowed.
     */
    public static final DeferredHolder<Block, Block> HV_TERMINAL =
            BLOCKS.register("market_board", () -> new HvTerminalBlock(blockProps("market_board")));

    // Sub-bloco animado; as restantes pecas sao estaticas.
    public static final DeferredHolder<Block, Block> MARKET_BOARD_A =
            animatedPart("market_board_a", false);

    /**
     * A part's place in the grid is set by MarketBoardStructure.LAYOUT, not by the number in its
     * name. For example, market_board_1 sits at offset (1,2) in the top row, and market_board_5
     * sits at (1,1).
     */
    public static final DeferredHolder<Block, Block> MARKET_BOARD_1 = part("market_board_1", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_2 = part("market_board_2", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_3 = part("market_board_3", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_4 = part("market_board_4", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_5 = part("market_board_5", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_6 = part("market_board_6", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_7 = part("market_board_7", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_8 = part("market_board_8", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_9 = part("market_board_9", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_10 = part("market_board_10", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_11 = part("market_board_11", false);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_12 = part("market_board_12", false);

    /**
     * The supplier calls HV_TERMINAL.get() only when the item registry fires, which is after
     * blocks are registered, so the holder is bound by then.
     */
    public static final DeferredHolder<Item, Item> HV_TERMINAL_ITEM =
            ITEMS.register("market_board", () -> new BlockItem(HV_TERMINAL.get(), itemProps("market_board").useBlockDescriptionPrefix()));

    /**
     * The plus board mirrors the plain one. Its parts pass plus=true, so they are built as
     * MarketBoardPlusPartBlock, which uses the same offset properties and shape rules.
     */
    public static final DeferredHolder<Block, Block> HV_TERMINAL_PLUS =
            BLOCKS.register("market_board_plus", () -> new HvTerminalPlusBlock(blockProps("market_board_plus")));

    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_A =
            animatedPart("market_board_plus_a", true);

    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_1 =
            part("market_board_plus_1", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_2 =
            part("market_board_plus_2", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_3 =
            part("market_board_plus_3", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_4 =
            part("market_board_plus_4", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_5 =
            part("market_board_plus_5", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_6 =
            part("market_board_plus_6", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_7 =
            part("market_board_plus_7", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_8 =
            part("market_board_plus_8", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_9 =
            part("market_board_plus_9", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_10 =
            part("market_board_plus_10", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_11 =
            part("market_board_plus_11", true);
    public static final DeferredHolder<Block, Block> MARKET_BOARD_PLUS_12 =
            part("market_board_plus_12", true);

    public static final DeferredHolder<Item, Item> HV_TERMINAL_PLUS_ITEM =
            ITEMS.register("market_board_plus", () -> new BlockItem(HV_TERMINAL_PLUS.get(),
                    itemProps("market_board_plus").useBlockDescriptionPrefix()));

    /**
     * The name is used both as the registry path and, through blockProps, as the id in the block's
     * resource key, so the two always agree.
     */
    private static DeferredHolder<Block, Block> part(String name, boolean plus) {
        if (plus) {
            return BLOCKS.register(name, () -> new MarketBoardPlusPartBlock(blockProps(name)));
        }
        return BLOCKS.register(name, () -> new MarketBoardPartBlock(blockProps(name)));
    }

    /**
     * Same pattern as part, but it builds the animated part classes instead of the static ones.
     */
    private static DeferredHolder<Block, Block> animatedPart(String name, boolean plus) {
        if (plus) {
            return BLOCKS.register(name, () -> new AnimatedPampaPlusPartBlock(blockProps(name)));
        }
        return BLOCKS.register(name, () -> new AnimatedPampaPartBlock(blockProps(name)));
    }

    /**
     * Hardness is 2.0 and blast resistance is 1200. noOcclusion keeps neighbouring faces drawn,
     * since many parts have thin or empty shapes. PushReaction.BLOCK stops pistons from moving
     * single pieces, which would break the fixed offsets from the controller that
     * MarketBoardStructure relies on.
     */
    private static BlockBehaviour.Properties blockProps(String id) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("marketboard", id));
        return BlockBehaviour.Properties.of()
                .setId(key)
                .strength(2.0F, 1_200.0F)
                .noOcclusion()
                .pushReaction(PushReaction.BLOCK);
    }

    /**
     * This mirrors blockProps: the item's id must match the path passed to ITEMS.register.
     */
    private static Item.Properties itemProps(String id) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("marketboard", id));
        return new Item.Properties().setId(key);
    }

    /** Todas as pecas do Market Board, incluindo o terminal. Nao inclui plus. */
    public static Set<Block> allMarketBoardBlocks() {
        // Set.of throws IllegalArgumentException on duplicate elements, so each holder here must
        // resolve to a distinct block. The set is rebuilt on every call.
        return Set.of(
                HV_TERMINAL.get(),
                MARKET_BOARD_A.get(),
                MARKET_BOARD_1.get(), MARKET_BOARD_2.get(), MARKET_BOARD_3.get(), MARKET_BOARD_4.get(),
                MARKET_BOARD_5.get(), MARKET_BOARD_6.get(), MARKET_BOARD_7.get(), MARKET_BOARD_8.get(),
                MARKET_BOARD_9.get(), MARKET_BOARD_10.get(), MARKET_BOARD_11.get(), MARKET_BOARD_12.get()
        );
    }

    /** Todas as pecas do Market Board Plus, incluindo o terminal. */
    public static Set<Block> allMarketBoardPlusBlocks() {
        return Set.of(
                HV_TERMINAL_PLUS.get(),
                MARKET_BOARD_PLUS_A.get(),
                MARKET_BOARD_PLUS_1.get(), MARKET_BOARD_PLUS_2.get(), MARKET_BOARD_PLUS_3.get(), MARKET_BOARD_PLUS_4.get(),
                MARKET_BOARD_PLUS_5.get(), MARKET_BOARD_PLUS_6.get(), MARKET_BOARD_PLUS_7.get(), MARKET_BOARD_PLUS_8.get(),
                MARKET_BOARD_PLUS_9.get(), MARKET_BOARD_PLUS_10.get(), MARKET_BOARD_PLUS_11.get(), MARKET_BOARD_PLUS_12.get()
        );
    }

    /** Uniao das pecas dos dois paineis. */
    public static Set<Block> allAnyMarketBoardBlocks() {
        // The plain and plus sets are merged in a mutable HashSet, then frozen with Set.copyOf, so
        // callers get an unmodifiable union of all 28 blocks.
        Set<Block> s = new HashSet<>(allMarketBoardBlocks());
        s.addAll(allMarketBoardPlusBlocks());
        return Set.copyOf(s);
    }
}
