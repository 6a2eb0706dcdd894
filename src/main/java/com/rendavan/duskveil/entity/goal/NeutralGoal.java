/*
 * During a tide night with neutral_aggressive on, this goal makes a mob target the nearest player.
 * It claims the TARGET flag and reads the mob's follow range once when it is built. On ticks that
 * pass the pathfind_recalc check, it finds the closest player within that range and skips players
 * flagged by NLPlayer.isCheat. It sets the target only when m_142582_ holds for that player.
 */
package com.rendavan.duskveil.entity.goal;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EntityConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.nl.NLPlayer;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NeutralGoal extends Goal {

    private final TideLevel tide;
    private final Mob mob;
    private Player player;
    private final EntityConfig config;
    /**
     * This is taken once from the mob's attribute when the goal is built, falling back to 32 when
     * the attribute is missing. Later attribute changes do not update it.
     */
    private final double follow_range;

    public NeutralGoal(TideLevel tide, Mob mob) {
        this.tide = tide;
        this.mob = mob;
        this.player = null;
        this.config = DuskveilConfig.SERVER.entity;
        AttributeInstance attribute = mob.m_21051_(Attributes.f_22277_);
        if (attribute != null) this.follow_range = attribute.m_22135_();
        else this.follow_range = 32;

        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // neutral_aggressive and m_6084_ are checked only when starting, so turning the switch off
        // does not stop a running goal. The goal ends only when the tide night ends.
        return m_8045_() && mob.m_6084_() && config.neutral_aggressive.get();
    }

    @Override
    public boolean m_8045_() {
        return tide.isTideNight();
    }

    @Override
    public void m_8037_() {
        // The player lookup runs only on ticks that NLMath.divisible accepts for playTime and
        // pathfind_recalc, and not on every tick.
        if (!NLMath.divisible(tide.playTime(), config.pathfind_recalc.get())) return;

        player = tide.level().m_45930_(mob, follow_range);
        if (player == null) return;
        if (NLPlayer.isCheat((ServerPlayer) player)) return;
        if (mob.m_142582_(player)) mob.m_6710_(player);
    }
}
