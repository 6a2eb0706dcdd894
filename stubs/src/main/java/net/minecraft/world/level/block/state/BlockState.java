// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: the state of a block
// in the world (one per block type here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** is(tag): the block is in the tag. */
    public boolean m_204336_(TagKey<Block> tag) { return block.isIn(tag); }

    /** getDestroySpeed: hardness, negative = unbreakable. */
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.getDestroySpeed(); }

    /**
     * Only AIR counts; Minecraft also counts cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    /** Solid for movement: entities collide with it. */
    public boolean blocksMotion() { return block.hasCollision(); }

    public int getLightEmission() { return block.getLightEmission(); }

    public FluidState getFluidState() { return block.getFluid().defaultFluidState(); }

    @Override
    public String toString() { return "Block{" + block.getId() + "}"; }
}
