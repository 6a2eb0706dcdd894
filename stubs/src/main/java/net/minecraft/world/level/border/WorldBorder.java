// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder: a square border (x/z) around a centre.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public static final double DEFAULT_SIZE = 5.9999968E7;
    private double centerX, centerZ;
    private double size = DEFAULT_SIZE;

    public double getMinX() { return Math.max(centerX - size / 2, -2.9999984E7); }
    public double getMaxX() { return Math.min(centerX + size / 2, 2.9999984E7); }
    public double getMinZ() { return Math.max(centerZ - size / 2, -2.9999984E7); }
    public double getMaxZ() { return Math.min(centerZ + size / 2, 2.9999984E7); }

    public void setSize(double size) { this.size = size; }

    /** isWithinBounds(x, z, margin): the point is inside the border widened by margin. */
    public boolean m_187562_(double x, double z, double margin) {
        return x >= getMinX() - margin && x < getMaxX() + margin && z >= getMinZ() - margin && z < getMaxZ() + margin;
    }

    /** isWithinBounds(pos): the block's column overlaps the inside of the border. */
    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > getMinX() && pos.m_123341_() < getMaxX()
                && pos.m_123343_() + 1 > getMinZ() && pos.m_123343_() < getMaxZ();
    }
}
