// Stand-in for Minecraft's net.minecraft.world.entity.FlyingMob: a mob that flies (its navigation uses flying speed when it has one).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
    }

    /** Flying mobs never stand on ground; the stand-in counts them as off the ground. */
    @Override
    public boolean m_20096_() {
        // This is always false here. In vanilla, FlyingMob keeps the ground flag that movement
        // sets.
        return false;
    }
}
