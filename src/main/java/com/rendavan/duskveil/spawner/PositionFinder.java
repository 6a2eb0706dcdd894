/*
 * Picks spawn positions around a center point for SpawnerExecutor. WorldSurface takes a random
 * planar point between min and max from the center using NLMath.nextPlane, then lifts it to
 * tide.worldSurface. It accepts the point when it passes the m_187562_ test and its block light is
 * within the configured level. DynamicAlgorithm hands off to a forced, single-try WorldSurface
 * search when y is at or above the surface. Otherwise it samples columns and tries shuffled
 * heights near a jittered y, keeping the first whose spawn box passes every block check. Both
 * throw when min >= max, and they return null only when every try fails and force is false.
 */
package com.rendavan.duskveil.spawner;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class PositionFinder {
    /**
     * A simple position finding algorithm that finds positions near the world surface. And check
     * unfriendly conditions of the position.
     * */
    protected static class WorldSurface {
        protected static Vec3 find(TideLevel tide, int x, int z, int min, int max, int retries, boolean force) {
            if (min >= max) throw new IllegalArgumentException(String.format("Invalid range: min(%d) and max(%d)", min, max));
            Vec3i result;
            boolean success;
            // The do-while always runs at least once, so retries=0 means one attempt and retries=2
            // means three.
            int tries = retries+1;

            do {
                Vec2 pending = NLMath.nextPlane(x, z, min, max);
                int rx = NLMath.round(pending.f_82470_);
                int rz = NLMath.round(pending.f_82471_);
                // Only x and z are random; the height always comes from the surface.
                int ry = tide.worldSurface(rx, rz);
                result = new Vec3i(rx, ry, rz);
                tries--;
                success = check(tide, result);
            } while(!success && tries!=0);

            // With force set, the last point tried is returned even though it failed check.
            if (!force && !success) return null;
            // These coordinates are block corners, unlike DynamicAlgorithm, which centers results
            // by adding 0.5.
            return new Vec3(result.m_123341_(), result.m_123342_(), result.m_123343_());
        }

        private static boolean check(TideLevel tide, Vec3i target) {
            // The m_187562_ test runs first with a zero margin, so points that fail it skip the
            // light lookup.
            if (!tide.level().m_6857_().m_187562_(target.m_123341_(), target.m_123343_(), 0D))
                return false;

            BlockPos pos = new BlockPos(target);
            int light = tide.brightness(pos).block;
            // Only block light is compared; with a configured level of 7, light 7 passes and 8
            // fails.
            return light <= DuskveilConfig.SERVER.spawner.light_level.get();
        }
    }

    /**
     * Checks the spawnable conditions of the entity type around the given height, then finds a
     * position for the entity to spawn at. Falls back to the world surface when the given height
     * is at or above it.
     * */
    protected static class DynamicAlgorithm {
        /**
         * The base height moves up to 8 either way, then 4 cells either side of it are scanned, so
         * y=40 can reach cells 28 to 52.
         */
        private static final int HEIGHT_SHIFT = 8;
        private static final int OFFSET_RANGE = 4;
        /**
         * These entries reject a cell even when NaturalSpawner accepts it.
         */
        private static final Set<Block> BAD_BLOCKS = Set.of(Blocks.f_50142_, Blocks.f_50257_);
        private static final Set<Fluid> BAD_FLUIDS = Set.of(Fluids.f_76195_);

        protected static Vec3 find(TideLevel tide, EntityType<?> type, int x, int y, int z, int min, int max, int retries, boolean force) {
            if (min >= max) throw new IllegalArgumentException(String.format("Invalid range: min(%d) and max(%d)", min, max));
            ServerLevel level = tide.level();
            int surfaceY = tide.worldSurface(x, z);

            if (y >= surfaceY) {
                // This search is forced with zero retries, so one sample is returned whether or
                // not it passes, and positions at or above the surface skip the column search.
                Vec3 surfaceResult = WorldSurface.find(tide, x, z, min, max, 0, true);
                if (surfaceResult != null) return surfaceResult;
            }

            BlockPos.MutableBlockPos candidate = new BlockPos.MutableBlockPos();
            // valid stays null until a cell passes; candidate keeps the last cell tested, for the
            // forced fallback.
            BlockPos.MutableBlockPos valid = null;

            boolean success = false;
            int tries = retries+1;

            do {
                Vec2 pending = NLMath.nextPlane(x, z, min, max);
                int rx = NLMath.round(pending.f_82470_);
                int rz = NLMath.round(pending.f_82471_);

                // A column failing the m_187562_ test still uses up a try, and continue jumps to
                // the while condition without testing any height.
                if (!level.m_6857_().m_187562_(rx, rz, 0D)) {
                    tries--;
                    continue;
                }

                // The upper bound is HEIGHT_SHIFT+1 so the shift reaches +8; for example y=40 gives
                // baseY from 32 to 48.
                int baseY = y + NLMath.nextInt(-HEIGHT_SHIFT, HEIGHT_SHIFT+1);
                // Nine heights, baseY-4 to baseY+4, are shuffled so no height in the window is
                // tried first every time.
                List<Integer> candidateY = new ArrayList<>();

                for (int dy = -OFFSET_RANGE; dy <= OFFSET_RANGE; dy++)
                    candidateY.add(baseY + dy);
                Collections.shuffle(candidateY);

                for (int targetY : candidateY) {
                    candidate.m_122178_(rx, targetY, rz);

                    if (check(level, type, candidate)) {
                        // The candidate becomes valid once space, fluid and block all pass.
                        success = true;
                        valid = new BlockPos.MutableBlockPos(candidate.m_123341_(), candidate.m_123342_(), candidate.m_123343_());
                        break;
                    }
                }

                tries--;
            } while(!success && tries!=0);

            // A passing cell is returned centered on its block.
            if (valid != null)
                return new Vec3(valid.m_123341_()+0.5D, valid.m_123342_(), valid.m_123343_()+0.5D);
            // With force set, the last cell tested is returned, also centered.
            if (force)
                return new Vec3(candidate.m_123341_()+0.5D, candidate.m_123342_(), candidate.m_123343_()+0.5D);
            return null;
        }

        private static boolean check(ServerLevel level, EntityType<?> type, BlockPos.MutableBlockPos target) {
            // A target failing m_61937_ is rejected before the box is built.
            if (!level.m_6857_().m_61937_(target)) return false;
            double hw = type.m_20678_() / 2.0D;
            // The box is centered on the block, using half the width and the full height; a width
            // of 0.6 and height of 1.95 at (10,64,-3) give x 10.2 to 10.8, y 64 to 65.95 and z
            // -2.8 to -2.2.
            double hh = type.m_20679_();

            AABB area = new AABB(
                    target.m_123341_() + 0.5D - hw,
                    target.m_123342_(),
                    target.m_123343_() + 0.5D - hw,
                    target.m_123341_() + 0.5D + hw,
                    target.m_123342_() + hh,
                    target.m_123343_() + 0.5D + hw
            );
            if (!level.m_45772_(area)) return false;

            // Checks the actual block state of every block the mob's spawn box covers.
            int minX = NLMath.floor(area.f_82288_);
            // Flooring both bounds lists every cell the box touches: y 64 to 65.95 covers cells 64
            // and 65, while x 10.2 to 10.8 covers only 10.
            int maxX = NLMath.floor(area.f_82291_);
            int minY = NLMath.floor(area.f_82289_);
            int maxY = NLMath.floor(area.f_82292_);
            int minZ = NLMath.floor(area.f_82290_);
            int maxZ = NLMath.floor(area.f_82293_);
            BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();

            for (int cx = minX; cx <= maxX; cx++)
                for (int cy = minY; cy <= maxY; cy++)
                    for (int cz = minZ; cz <= maxZ; cz++) {
                        mp.m_122178_(cx, cy, cz);
                        BlockState state = level.m_8055_(mp);
                        FluidState fluid = level.m_6425_(mp);
                        // A single cell failing NaturalSpawner.m_47056_ for this type, or holding
                        // a bad block or fluid, rejects the whole target.
                        if (!NaturalSpawner.m_47056_(level, mp, state, fluid, type))
                            return false;
                        if (BAD_BLOCKS.contains(state.m_60734_())
                            || BAD_FLUIDS.contains(fluid.m_76152_()))
                            return false;
                    }
            return true;
        }
    }
}
