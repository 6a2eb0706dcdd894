// Stand-in for Minecraft's net.minecraft.world.phys.AABB: an immutable axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_; // minX
    public final double f_82289_; // minY
    public final double f_82290_; // minZ
    public final double f_82291_; // maxX
    public final double f_82292_; // maxY
    public final double f_82293_; // maxZ

    /** Corners may be given in any order. */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    /** True if the boxes overlap with positive volume (touching faces do not count). */
    public boolean intersects(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return f_82288_ < maxX && f_82291_ > minX && f_82289_ < maxY && f_82292_ > minY && f_82290_ < maxZ && f_82293_ > minZ;
    }

    public boolean intersects(AABB o) {
        return intersects(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    @Override
    public boolean equals(Object o) {
        // Uses ==, so -0.0 equals 0.0 and NaN never matches; Minecraft compares with
        // Double.compare.
        return o instanceof AABB b && b.f_82288_ == f_82288_ && b.f_82289_ == f_82289_ && b.f_82290_ == f_82290_
                && b.f_82291_ == f_82291_ && b.f_82292_ == f_82292_ && b.f_82293_ == f_82293_;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_);
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}
