/*
 * A mob AI goal that, during a tide night, may make the mob target one given player. It claims the
 * TARGET flag. It can start only when the mob's m_6084_ check passes, gaze_mechanic is enabled and
 * the night holds, and it keeps running while the night lasts. On each tick it may assign the
 * player as target and show a message. Stopping passes null to the same m_6710_ call.
 */
package com.rendavan.duskveil.entity.goal;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.GazeConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLComponent;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.nl.NLPlayer;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class GazeGoal extends Goal {
    private final TideLevel tide;
    private final Mob mob;
    private final Player player;
    private final GazeConfig config;

    public GazeGoal(TideLevel tide, Mob mob, Player player) {
        this.tide = tide;
        this.mob = mob;
        this.player = player;
        this.config = DuskveilConfig.SERVER.gaze;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /**
     * With no player the goal can still start, but m_8037_ returns at once, so it never assigns a
     * target.
     */
    public GazeGoal(TideLevel tide, Mob mob) {
        this.tide = tide;
        this.mob = mob;
        this.player = null;
        this.config = DuskveilConfig.SERVER.gaze;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_6084_() && config.gaze_mechanic.get() && m_8045_();
    }

    @Override
    public boolean m_8045_() {
        return tide.isTideNight();
    }

    @Override
    public boolean m_6767_() {
        return false;
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
    }

    @Override
    public void m_8037_() {
        if (this.player == null) return;
        // The stored player must be a ServerPlayer for this cast, and nothing happens when
        // NLPlayer.noCheat returns false.
        if (!NLPlayer.noCheat((ServerPlayer) this.player)) return;
        final LivingEntity target = this.mob.m_5448_();
        // Acts only on play-time ticks that NLMath.divisible accepts for gaze_interval, so the
        // chance roll is not made every tick.
        if (!NLMath.divisible(tide.playTime(), config.gaze_interval.get())) return;
        // Neutral mobs gaze only when neutral_gaze is enabled.
        if (this.mob instanceof NeutralMob) { if (!config.neutral_gaze.get()) return; }
        // Math.random is uniform in [0,1), so a success_chance of 0.25 passes about one roll in
        // four, 0 never passes and 1 always does.
        if (Math.random() < config.success_chance.get()) {
            // Skips when the current target already matches this player by m_7306_, so the message
            // is not resent on every success.
            if (target == null || !target.m_7306_(this.player)) {
                this.mob.m_6710_(this.player);
                if (config.send_message.get()) this.player.m_5661_(NLComponent.of(config.gaze_message.get()), true);
            }
        }
    }
}
