// Stand-in for Minecraft 26.1's Level: a map of positions to block states (air elsewhere) with their block entities, written for Market Board's stubs/: only what the project calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final long[] gameTime;

    protected Level() {
        this(new HashMap<>(), new HashMap<>(), new long[1]);
    }

    /** Stand-in: a client level sees the server level's blocks, as chunk sync would. */
    protected Level(Level shared) {
        this(shared.blocks, shared.blockEntities, shared.gameTime);
    }

    private Level(Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities, long[] gameTime) {
        this.blocks = blocks;
        this.blockEntities = blockEntities;
        this.gameTime = gameTime;
    }

    public MinecraftServer getServer() { return null; }

    public long getGameTime() { return gameTime[0]; }

    /** Stand-in: one game tick passes. */
    public void tickTime() { gameTime[0]++; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        blockEntities.remove(key);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(key, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        return true;
    }

    /** Stand-in for chunk saving: each block as its position, id and property values. */
    public List<Object> saveBlocks() {
        List<Object> out = new ArrayList<>();
        blocks.forEach((pos, state) -> out.add(new ArrayList<>(List.of(pos.asLong(),
                BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), new HashMap<>(state.valueNames())))));
        return out;
    }

    public void loadBlocks(List<?> saved) {
        for (Object o : saved) {
            List<?> e = (List<?>) o;
            BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse((String) e.get(1))).defaultBlockState();
            for (Map.Entry<?, ?> p : ((Map<?, ?>) e.get(2)).entrySet()) state = state.withValueNamed((String) p.getKey(), (String) p.getValue());
            setBlock(BlockPos.of((Long) e.get(0)), state, 0);
        }
    }

    /** Stand-in: an item entity at a position is only printed. */
    public void dropItem(BlockPos pos, ItemStack stack) {
        System.out.println("[drop] " + stack + " at " + pos);
    }
}
