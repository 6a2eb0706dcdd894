package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** No bed and no sleeping entity during a tide night with "Cannot Sleep". */
class NoSleepTest {
    /** A zombie far from Dev (not near enough to make the bed unsafe) tries to lie down. */
    private static boolean mobSleeps() {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(Host.console.server.m_129783_());
        zombie.setPos(60.5, 65, 0.5);
        Host.console.server.m_129783_().m_7967_(zombie);
        zombie.m_5802_(zombie.blockPosition());
        return zombie.m_5803_();
    }

    /**
     * Ticking 50 after start makes the tide night active before the bed is tried, as the next test
     * asserts.
     */
    private static List<String> bedAtNight() {
        return Host.run("/duskveil start", "tick 50", "bed");
    }

    @Test
    void bedIsRefusedDuringATideNight() {
        Host.fresh();
        List<String> out = bedAtNight();
        assertTrue(Host.tide().isTideNight());
        assertTrue(out.contains("[Dev] actionbar: You cannot sleep during a Tide Night"), out::toString);
        // The refusal reaches the bed attempt as OTHER_PROBLEM, and Dev stays awake.
        assertTrue(out.contains("bed Dev: OTHER_PROBLEM"));
        assertFalse(Host.dev().m_5803_());
    }

    @Test
    void sleepingIsRefusedOnlyDuringANightWithTheOptionOn() {
        Host.fresh();
        // The finally block runs the cleanup on Dev even when an assertion fails, so later tests
        // start from the same player state.
        try {
            bedAtNight();
            assertFalse(mobSleeps());
            // option off: the same night lets the player and the mob sleep
            Host.set(DuskveilConfig.SERVER.event.no_sleep, false);
            assertTrue(mobSleeps());
            assertEquals(List.of("bed Dev: sleeping"), Host.run("bed"));
            Host.dev().m_5796_();

            // option on again, but no tide night
            Host.fresh();
            // 13000 is night but not a triggered one, so the option alone must not refuse sleep.
            Host.run("/time set 13000");
            assertFalse(Host.tide().isTideNight());
            assertTrue(mobSleeps());
            assertEquals(List.of("bed Dev: sleeping"), Host.run("bed"));
        } finally {
            Host.dev().m_5796_();
        }
    }
}
