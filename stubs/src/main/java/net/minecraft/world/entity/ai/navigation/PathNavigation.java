// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: walks a mob straight toward an entity it follows.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    /** Horizontal distance at which the mob counts as arrived. */
    public static final double ARRIVE_DISTANCE = 1.5;

    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** moveTo(entity, speed): follow that entity until close. */
    public boolean m_5624_(Entity entity, double speed) {
        // The game searches a path and returns false when none is found. Here any live entity in
        // the same level gives true.
        if (entity == null || entity.isRemoved() || entity.m_9236_() != mob.m_9236_()) {
            return false;
        }
        this.target = entity;
        this.speedModifier = speed;
        return true;
    }

    public void stop() {
        target = null;
    }

    /** Blocks per tick this mob moves at the current speed factor. */
    public double stepLength() {
        AttributeInstance speed = null;
        if (mob instanceof FlyingMob) speed = mob.m_21051_(Attributes.f_22280_);
        if (speed == null) speed = mob.m_21051_(Attributes.f_22279_);
        return speed == null ? 0.0 : speed.m_22135_() * speedModifier;
    }

    public void tick() {
        if (target == null) return;
        if (target.isRemoved() || mob.isRemoved() || target.m_9236_() != mob.m_9236_()) {
            stop();
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= ARRIVE_DISTANCE) {
            stop();
            return;
        }
        double step = Math.min(stepLength(), dist - ARRIVE_DISTANCE);
        if (step <= 0) return;
        mob.setPos(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
    }
}
