package com.rendavan.duskveil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EventConfig;
import com.rendavan.duskveil.core.TideLevel;

import org.junit.jupiter.api.Test;

/** Once a day a night is triggered by the full moon, the fixed-day schedule or the chance. */
class TriggerTest {
    private static final EventConfig EVENT = DuskveilConfig.SERVER.event;

    @Test
    void fullMoonTriggersAndOtherNightsDoNot() {
        quietFresh();
        TideLevel tide = Host.tide();
        Host.run("tick 12700"); // day 0: full moon
        assertTrue(tide.isTrigger() && tide.isTideNight());
        Host.run("tick 24000"); // day 1, past "Start Time"
        assertFalse(tide.isTrigger());
        assertEquals(1, tide.getEventCount());
        // 12700 + 24000 + 7 * 24000 = 204700, which is day 8 at 12700.
        Host.run("tick " + (7 * 24000)); // day 8: full moon again
        assertTrue(tide.isTideNight());
        assertEquals(2, tide.getEventCount());
    }

    @Test
    void eachDayIsCheckedOnceBeforeStartTimeAndTheCheckReopensAfterIt() {
        quietFresh();
        Host.set(EVENT.full_moon, false);
        TideLevel tide = Host.tide();
        Host.run("tick 200"); // day 0, morning: checked, not triggered
        // The morning check latches even though nothing triggered.
        assertTrue(tide.isInspected());
        Host.set(EVENT.trigger_chance, 1.0);
        Host.run("tick 12500"); // 12700: the latch held, so no night; past "Start Time" it reopens
        assertFalse(tide.isTrigger() || tide.isTideNight());
        assertFalse(tide.isInspected());
        Host.run("tick 11400"); // day 1, morning: checked again and triggered
        assertTrue(tide.isTrigger());
        Host.run("tick 12500"); // day 1, 12600
        // 200 + 12500 + 11400 + 12500 = 36600, so this is day 1 at 12600, past Start Time.
        assertTrue(tide.isTideNight());
    }

    @Test
    void withFullMoonOffTheNextFixedDayIsScheduledAfterEachNightAndZeroTurnsItOff() {
        quietFresh();
        Host.set(EVENT.full_moon, false);
        TideLevel tide = Host.tide();
        Host.run("tick " + (3 * 24000)); // days 0..2 with fix_day 0
        assertEquals(0, tide.getEventCount());

        quietFresh();
        Host.set(EVENT.full_moon, false);
        Host.set(EVENT.fix_day, 2);
        Host.run("tick 24000"); // day 0: last tide 0, next fixed day 2
        assertEquals(2, tide.getNextFixDay());
        // Day 2's night is counted once and the next fixed day moves on by fix_day: 2 + 2 = 4.
        Host.run("tick " + (2 * 24000)); // day 2's night ran and ended
        assertEquals(1, tide.getEventCount());
        assertEquals(4, tide.getNextFixDay());
        Host.run("tick " + (2 * 24000)); // day 3 quiet, day 4 triggers
        assertEquals(2, tide.getEventCount());
        // Day 4 triggers and schedules 4 + 2 = 6.
        assertEquals(6, tide.getNextFixDay());
    }

    /** Fresh, only the trigger decides (no chance), and no waves so that long runs stay quick. */
    private static void quietFresh() {
        Host.fresh();
        Host.set(EVENT.trigger_chance, 0.0);
        Host.set(DuskveilConfig.SERVER.spawner.dim_whitelist, true);
    }
}
