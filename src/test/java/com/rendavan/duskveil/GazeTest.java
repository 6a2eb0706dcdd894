/*
 * Places mobs on the surface near Dev and ticks the server to check when the gaze makes them
 * target Dev. A mob is only made to target Dev during a Tide Night, with the mechanic on and a
 * successful roll, when Dev is not in creative mode and the mob is inside the radius, and neutral
 * mobs only when neutral_gaze allows. Config changes go through Host.set, so the Host.fresh at the
 * start of each test undoes the last test's changes. The last test covers /duskveil gaze, which
 * outside a night depends on cmd_ignore_event.
 */
package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.GazeConfig;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

/** The gaze makes nearby mobs target a player. */
class GazeTest {
    static final GazeConfig GAZE = DuskveilConfig.SERVER.gaze;
    /**
     * The action bar line Dev gets. In Host.run output it appears with a "[Dev] " prefix.
     */
    static final String MESSAGE = "actionbar: They see you...";

    @Test
    void duringTheNightEachAttemptMayMakeNearbyMobsTargetThePlayer() {
        Host.fresh();
        Host.set(GAZE.gaze_mechanic, true);
        // A 20-tick interval over 40 ticks gives at least two attempts, and a chance of 1.0 makes
        // every roll succeed. A null target before start therefore shows that a night is needed.
        Host.set(GAZE.gaze_interval, 20);
        Host.set(GAZE.success_chance, 1.0);
        Mob zombie = add(EntityType.ZOMBIE, 10);
        Host.run("tick 40");
        assertNull(zombie.m_5448_());
        Host.run("/duskveil start", "tick 40");
        assertSame(Host.dev(), zombie.m_5448_());
        assertTrue(Host.dev().received.contains(MESSAGE));
    }

    @Test
    void rollMechanicGameModeRadiusAndMobKindsDecide() {
        Host.fresh();
        Host.set(GAZE.gaze_interval, 1);
        // The steps below turn one condition on at a time: mechanic on with a zero chance, then a
        // full chance with the mechanic off, then creative mode. No target may appear until
        // survival mode is set again.
        Host.set(GAZE.success_chance, 0.0);
        Host.set(GAZE.neutral_gaze, false);
        // x 10 lies inside the radius and x 75 beyond it; both are on the same row as Dev at z
        // 0.5.
        Mob zombie = add(EntityType.ZOMBIE, 10), far = add(EntityType.ZOMBIE, 75);
        Mob enderman = add(EntityType.ENDERMAN, -10), squid = add(EntityType.SQUID, 5);
        Host.run("/duskveil start", "tick 1");
        Host.set(GAZE.gaze_mechanic, true);
        Host.run("tick 5");
        assertNull(zombie.m_5448_());
        Host.set(GAZE.success_chance, 1.0);
        Host.set(GAZE.gaze_mechanic, false);
        Host.run("tick 5");
        assertNull(zombie.m_5448_());
        Host.set(GAZE.gaze_mechanic, true);
        Host.run("/gamemode creative", "tick 5");
        assertNull(zombie.m_5448_());
        // In creative mode the attempt is skipped entirely, so not even the action bar message is
        // sent.
        assertFalse(Host.dev().received.contains(MESSAGE));
        Host.run("/gamemode survival", "tick 1");
        assertSame(Host.dev(), zombie.m_5448_());
        assertNull(far.m_5448_());         // farther than 1.0625 * "Max Spawn Distance"
        assertNull(enderman.m_5448_());
        assertNull(squid.m_5448_());        // neither hostile nor neutral
        // The enderman is left alone until neutral_gaze is turned on, then targets Dev on the next
        // tick.
        Host.set(GAZE.neutral_gaze, true);
        Host.run("tick 1");
        assertSame(Host.dev(), enderman.m_5448_());
    }

    @Test
    void gazeCommandOutsideANightOnlyWhenAllowedAndNotOnCreativePlayers() {
        Host.fresh();
        Mob zombie = add(EntityType.ZOMBIE, 10);
        Host.set(GAZE.cmd_ignore_event, false);
        assertEquals(List.of("[Dev] chat: Gaze can only be forced during a Tide Night"), Host.run("/duskveil gaze Dev"));
        assertNull(zombie.m_5448_());
        // With cmd_ignore_event on, the command forces the gaze outside a night and prints both
        // the action bar line and the chat feedback.
        Host.set(GAZE.cmd_ignore_event, true);
        List<String> out = Host.run("/duskveil gaze Dev");
        assertTrue(out.contains("[Dev] " + MESSAGE), out.toString());
        assertTrue(out.contains("[Dev] chat: The mobs now gaze at Dev"), out.toString());
        assertSame(Host.dev(), zombie.m_5448_());
        // After Alex joins, "as Dev" makes Dev issue the next lines again, so it is Dev's command
        // that puts Alex in creative mode.
        Host.run("join Alex", "as Dev", "/gamemode creative Alex");
        assertEquals(List.of("[Dev] chat: Alex is in creative mode"), Host.run("/duskveil gaze Alex"));
        assertEquals(List.of("[Dev] chat: No such player"), Host.run("/duskveil gaze Nobody"));
    }

    /** A mob placed on the surface at (x, 0.5) in the overworld. */
    private static Mob add(EntityType<? extends Mob> type, double x) {
        ServerLevel level = Host.console.server.m_129783_();
        Mob mob = type.m_20615_(level);
        // Dev's spawn after fresh() is (0.5, 64, 0.5), so x is the only distance from Dev.
        mob.setPos(x, 64, 0.5);
        // Until it is added, the mob is not in the level, so neither ticks nor the gaze reach it.
        level.m_7967_(mob);
        return mob;
    }
}
