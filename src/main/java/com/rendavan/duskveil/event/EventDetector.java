/*
 * Once per day, while the day time is not past start_time, this decides whether the coming night
 * becomes a tide night by setting the trigger flag that EventManager reads. It runs on
 * ServerIntervalEvent and uses the inspected flag as a latch, so each day is judged once.
 * Depending on full_moon, it first tries the full-moon test or the fixed-day schedule, then a
 * random chance. A trigger or a failed roll is saved with syncData.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.Duskveil;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;
import com.rendavan.duskveil.nl.NLMath;
import com.rendavan.duskveil.nl.PeriodicTickEvent;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventDetector {

    @SubscribeEvent
    public static void tick(PeriodicTickEvent.ServerIntervalEvent event) {
        var tide = event.tideLevel();
        // Past start_time the latch is cleared, so the next day is checked again before its night.
        if (TimeChecker.start(tide)) {
            if (tide.isInspected()) {
                tide.setInspected(false);
                tide.syncData();
            }
            return;
        }
        if (tide.isInspected()) return;
        tide.setInspected(true);

        var config = DuskveilConfig.SERVER.event;
        if (config.full_moon.get()) {
            if (tide.isFullMoon()) {
                trigger("Triggered by full moon", tide);
                return;
            }
        } else {
            var fixDay = config.fix_day.get();
            // When the scheduled fix day is not later than the last tide, it is moved to fix_day
            // days after the last tide. For example, a last tide on day 10 with fix_day 8 gives
            // day 18.
            if (tide.getNextFixDay() <= tide.getLastTide()) tide.setNextFixDay(tide.getLastTide() + fixDay);
            // This fires once the current day reaches the scheduled day. A fix_day of 0 or less
            // turns this path off.
            if (tide.getNextFixDay() <= tide.day() && fixDay > 0) {
                trigger("Triggered by fix day", tide);
                return;
            }
        }
        // This is reached when the full-moon or fix-day check did not fire, so chance is an extra
        // way to trigger in both modes.
        if (NLMath.nextDouble() < config.trigger_chance.get()) {
            trigger("Triggered by chance", tide);
            return;
        }
        tide.syncData();
    }

    private static void trigger(String log, TideLevel tide) {
        // Only the first trigger sets the flag and logs. Later calls on a level that is already
        // triggered just sync.
        if (!tide.isTrigger()) {
            tide.setTrigger(true);
            Duskveil.logger(EventDetector.class).info(log);
        }
        tide.syncData();
    }
}
