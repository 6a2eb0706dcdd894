// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: the heightmap kinds, each
// with the blocks it counts as the top of a column.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Any non-air block. */
        WORLD_SURFACE,
        /** Blocks that stop movement, or hold a fluid. */
        MOTION_BLOCKING,
        /**
         * Same as MOTION_BLOCKING here; Minecraft also skips leaves.
         */
        MOTION_BLOCKING_NO_LEAVES,
        /** Blocks that stop movement. */
        OCEAN_FLOOR;

        public boolean isOpaque(BlockState state) {
            return switch (this) {
                case WORLD_SURFACE -> !state.isAir();
                case MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES -> state.blocksMotion() || !state.getFluidState().isEmpty();
                case OCEAN_FLOOR -> state.blocksMotion();
            };
        }
    }
}
