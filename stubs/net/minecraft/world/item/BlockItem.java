// Stand-in for Minecraft 26.1's BlockItem: placing the block as the game does, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Only air is replaced and the stack always shrinks, whereas the game also places into
        // replaceable blocks and leaves creative players' stacks whole.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        if (state == null) return InteractionResult.FAIL;
        level.setBlock(pos, state, Block.UPDATE_ALL);
        ItemStack stack = context.getItemInHand();
        block.setPlacedBy(level, pos, state, context.getPlayer(), stack);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
