/*
 * The Plus controller: it inherits placement and the air check from HvTerminalBlock and changes
 * only the layout and the codec.
 */
package com.example.marketboard.block;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Controlador do Market Board Plus: o mesmo que o HvTerminalBlock com o layout Plus. */
public class HvTerminalPlusBlock extends HvTerminalBlock {

    public static final MapCodec<HvTerminalPlusBlock> CODEC = simpleCodec(HvTerminalPlusBlock::new);

    public HvTerminalPlusBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected List<MarketBoardStructure.Entry> layout() {
        // Copies each Plus entry into a MarketBoardStructure.Entry, the type the inherited
        // placement code reads; a new list is built on every call.
        return MarketBoardPlusStructure.LAYOUT.stream()
                .map(e -> new MarketBoardStructure.Entry(e.offX(), e.offY(), e.block()))
                .toList();
    }
}
