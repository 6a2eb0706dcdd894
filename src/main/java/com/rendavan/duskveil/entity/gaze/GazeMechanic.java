/*
 * At the end of each player tick during a tide night, this may make nearby mobs target the player.
 * The tick handler stops early for non-server players, levels that are not a TideLevel, players
 * flagged by NLPlayer.isCheat, a disabled gaze_mechanic switch, and ticks outside the interval. A
 * random draw against success_chance then decides whether execute runs. execute scans a box around
 * the player, sets the player as the target of each matching mob, and can send a configured
 * action-bar style message.
 */
package com.rendavan.duskveil.entity.gaze;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLComponent;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.nl.NLPlayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class GazeMechanic {

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase goes on, so the gaze check runs once per player tick and not twice.
        if (event.phase == TickEvent.Phase.START) return;

        if (event.player instanceof ServerPlayer player && player.m_9236_() instanceof TideLevel tide) {
            if (NLPlayer.isCheat(player)) return;

            var config = DuskveilConfig.SERVER.gaze;
            if (!config.gaze_mechanic.get()) return;

            if (!tide.isTideNight()) return;
            // NLMath.divisible tests playTime against gaze_interval, so the random roll happens
            // only on the ticks it accepts.
            if (!NLMath.divisible(tide.playTime(), config.gaze_interval.get())) return;
            // A draw from NLMath.nextDouble below success_chance runs execute for this player.
            if (NLMath.nextDouble() < config.success_chance.get()) execute(tide.level(), player);
        }
    }

    public static void execute(ServerLevel level, ServerPlayer player) {
        // The horizontal half-width is the spawner max_distance scaled by 1.0625; for example, 64
        // becomes 68 blocks, slightly past max_distance.
        var radius = DuskveilConfig.SERVER.spawner.max_distance.get() * 1.0625;

        // The x and z bounds are centred on the player. The y bounds come from the level and not
        // the player, so only horizontal distance limits the search.
        var area = new AABB(player.m_20185_() - radius, level.m_141937_(), player.m_20189_() - radius,
                player.m_20185_() + radius, level.m_151558_(), player.m_20189_() + radius);

        var config = DuskveilConfig.SERVER.gaze;
        // A mob matches if m_5912_ is false and it is either a NeutralMob while neutral_gaze is
        // on, or otherwise an Enemy. A NeutralMob that is also an Enemy is decided by neutral_gaze
        // alone.
        level.m_45933_(player, area).stream()
                .filter(entity -> entity instanceof Mob mob && !mob.m_5912_() &&
                        (mob instanceof NeutralMob ? config.neutral_gaze.get() : mob instanceof Enemy))
                .forEach(entity -> ((Mob) entity).m_6710_(player));

        if (config.send_message.get()) player.m_5661_(NLComponent.of(config.gaze_message.get()), true);
    }
}
