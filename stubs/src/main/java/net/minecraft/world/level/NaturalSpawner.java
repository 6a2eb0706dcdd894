// Stand-in for Minecraft's net.minecraft.world.level.NaturalSpawner: the natural-spawn block check.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    /**
     * isValidEmptySpawnBlock: a mob may stand in this block space: nothing solid and no fluid (none of
     * the stand-in's blocks is dangerous to a type on its own).
     */
    public static boolean m_47056_(BlockGetter level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) {
        // Any collider fails; Minecraft rejects only full cubes.
        if (state.blocksMotion()) return false;
        return fluid.isEmpty();
    }
}
