// Stand-in for Minecraft's net.minecraft.world.phys.Vec2: an immutable float pair.
package net.minecraft.world.phys;

public class Vec2 {
    public final float f_82470_; // x
    public final float f_82471_; // y

    public Vec2(float x, float y) {
        this.f_82470_ = x;
        this.f_82471_ = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec2 v && Float.compare(v.f_82470_, f_82470_) == 0 && Float.compare(v.f_82471_, f_82471_) == 0;
    }

    @Override
    public int hashCode() { return Float.hashCode(f_82470_) * 31 + Float.hashCode(f_82471_); }

    @Override
    public String toString() { return "(" + f_82470_ + ", " + f_82471_ + ")"; }
}
