/*
 * During a tide night this goal moves a mob toward one fixed player, claiming the MOVE flag.
 * Starting needs the tide night, m_5912_ false, m_6084_ true for both mob and player, and
 * pathfind_move on. Each start draws an initial countdown from NLMath.nextInt(0, pathfind_recalc).
 * After that the tick requests a path to the player each time the countdown reaches zero, then
 * resets it to pathfind_recalc.
 */
package com.rendavan.duskveil.entity.goal;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EntityConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLMath;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class PathfindGoal extends Goal {

    private final TideLevel tide;
    private final Mob mob;
    private final Player player;
    private int timer;
    private final EntityConfig config;

    public PathfindGoal(TideLevel tide, Mob mob, Player player) {
        this.m_7021_(EnumSet.of(Flag.MOVE));
        this.tide = tide;
        this.mob = mob;
        this.player = player;
        this.config = DuskveilConfig.SERVER.entity;
        // The timer holds MAX_VALUE until the start hook replaces it, so a tick before any start
        // would never reach the path request.
        timer = Integer.MAX_VALUE;
    }

    @Override
    public boolean m_8036_() {
        return m_8045_() && mob.m_6084_() && player.m_6084_() && config.pathfind_move.get();
    }

    @Override
    public boolean m_8045_() {
        return tide.isTideNight() && !mob.m_5912_();
    }

    @Override
    public void m_8056_() {
        timer = NLMath.nextInt(0, config.pathfind_recalc.get());
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
    }

    @Override
    public boolean m_6767_() {
        return super.m_6767_();
    }

    @Override
    public void m_8037_() {
        if (player == null) return;
        if (mob.m_5912_()) return;
        // The timer counts down by one per skipped tick. With pathfind_recalc 20, a request resets
        // it to 20, the next 20 ticks are skipped, and the next request comes 21 ticks after the
        // last.
        if (timer > 0) {
            timer--;
            return;
        }
        mob.m_21573_().m_5624_(player, 1.0);
        timer = config.pathfind_recalc.get();
    }
}
