// Stand-in for Minecraft's net.minecraft.core.BlockPos: a block position (immutable), with the
// mutable variant MutableBlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    /** containing: the block holding the point (coordinates floored). */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Packs the position into one long (26 bits x, 26 bits z, 12 bits y). */
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set: moves this position in place, returns this. */
        public MutableBlockPos m_122178_(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }
    }
}
