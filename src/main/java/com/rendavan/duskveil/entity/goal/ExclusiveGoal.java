/*
 * This goal gives one mob tide-night behaviour and stays active exactly while the tide night
 * lasts. Starting it applies the EntityDriver attribute change and effect, and powers creepers if
 * charged_creeper is set. Stopping it restores attributes and unpowers creepers, but does not
 * remove the effect added at start. While it is active, each tick may break blocks around the mob
 * when m_5830_ holds. It gives a short effect to a young mob that is off the ground and not
 * flying, and it refreshes a second effect when m_20077_ or m_6060_ holds, throttled by a
 * cooldown.
 */
package com.rendavan.duskveil.entity.goal;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EntityConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.entity.EntityDriver;
import com.rendavan.duskveil.nl.NLMath;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;

public class ExclusiveGoal extends Goal {

    private final TideLevel tide;
    private final Mob mob;
    private final EntityConfig config;
    /**
     * Ticks left before the 120-tick effect may be applied again. It starts at 0, so the first
     * tick that qualifies applies the effect at once.
     */
    private int fire_resistance_cooldown;

    public ExclusiveGoal(TideLevel tide, Mob mob) {
        this.tide = tide;
        this.mob = mob;
        this.config = DuskveilConfig.SERVER.entity;
        fire_resistance_cooldown = 0;
    }

    @Override
    public boolean m_8036_() {
        return tide.isTideNight();
    }

    @Override
    public boolean m_8045_() {
        // Continuing uses the same test as starting, so the goal ends as soon as the tide night
        // ends.
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        // Attribute and creeper changes are undone by the stop hook; the effect added here is left
        // to expire on its own.
        EntityDriver.modifyAttribute(mob);
        EntityDriver.addEffect(tide, mob);
        modifyCreeper(mob, true);
    }

    @Override
    public void m_8041_() {
        EntityDriver.restoreAttribute(mob);
        modifyCreeper(mob, false);
    }

    @Override
    public boolean m_6767_() {
        return super.m_6767_();
    }

    @Override
    public void m_8037_() {
        if (mob.m_5830_()) destroyBlock();

        // The cooldown counts down every tick whether or not the mob meets the fire condition.
        if (fire_resistance_cooldown > 0) fire_resistance_cooldown--;

        // This adds f_19591_ for 100 ticks while f_19797_ is under 100, m_20096_ is false and the
        // mob is not a FlyingMob. It is added again on each tick that qualifies.
        if (!mob.m_20096_() && !(mob instanceof FlyingMob) && mob.f_19797_ < 100) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, false, false));
        }

        // fire_resistance_cooldown is set to 100 while the effect lasts 120, so the effect is
        // renewed before it ends and never stacks every tick.
        if ((mob.m_20077_() || mob.m_6060_()) && fire_resistance_cooldown <= 0) {
            fire_resistance_cooldown = 100;
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 120, 0, false, false, false));
        }
    }

    // Breaks every breakable block within the mob's bounding box
    private void destroyBlock() {
        // rw is half the mob width rounded up. For example, width 0.6 gives 0.3, which rounds to
        // 1, so x and z run from the block position minus 1 to plus 1, a 3 by 3 column.
        var rw = NLMath.ceil(mob.m_20205_() / 2f);
        var x1 = mob.m_146903_() - rw;
        var y1 = mob.m_146904_();
        var z1 = mob.m_146907_() - rw;
        var x2 = mob.m_146903_() + rw;
        // The top row is the block position plus ceil(height) minus 1. For example, height 1.95
        // gives 2, so rows y and y+1 are scanned.
        var y2 = mob.m_146904_() + NLMath.ceil(mob.m_20206_()) - 1;
        var z2 = mob.m_146907_() + rw;

        for (var x = x1; x <= x2; x++)
            for (var y = y1; y <= y2; y++)
                for (var z = z1; z <= z2; z++) {
                    var level = tide.level();
                    var pos = BlockPos.m_274561_(x, y, z);
                    // A block is broken only when m_60800_ gives a value of zero or more; any
                    // negative value leaves the block in place.
                    if (level.m_8055_(pos).m_60800_(level, pos) >= 0)
                        level.m_46953_(pos, false, mob);
                }

        mob.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    /**
     * The mob is written into a fresh CompoundTag, the powered key is set, and the tag is loaded
     * back. Non-creepers and a disabled charged_creeper switch leave the mob untouched.
     */
    private void modifyCreeper(Mob mob, boolean value) {
        if (!config.charged_creeper.get()) return;

        if (mob instanceof Creeper) {
            var nbt = new CompoundTag();
            mob.m_20240_(nbt);
            nbt.m_128379_("powered", value);
            mob.m_20258_(nbt);
        }
    }
}
